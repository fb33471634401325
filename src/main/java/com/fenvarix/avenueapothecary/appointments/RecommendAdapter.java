/*
 * Draws each RecomBean as a row with its text and a check icon, which is checked when lstatus is
 * "1". Tapping a row toggles the icon immediately. It writes the new status into
 * ApptInfo.recomitemsList at the same position, while the icon state is read from items. A toggle
 * survives a redraw only if both lists hold the same objects.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter
{
	Context con;
	LayoutInflater inflater;
	ImageView check;
	ArrayList<RecomBean> items=new ArrayList<RecomBean>();
	
	public RecommendAdapter(Context con,ArrayList<RecomBean> arr)
	{
      this.con=con;
      this.items=arr;
      inflater=LayoutInflater.from(con);
	}

	@Override
	public int getCount() 
	{
		
		return items.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		
		// getItem and getItemId return null and 0 for every position; rows are reached only
		// through items.
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		
		return 0;
	}

	@Override
	public View getView(final int position, View currentView, ViewGroup parent)
	{
		// Inflates a fresh row on every call, ignoring currentView.
		View view=inflater.inflate(R.layout.recomadapter, null);
		
	 TextView text=(TextView)view.findViewById(R.id.date);
		
		text.setText(items.get(position).item);
		((ImageView) view.findViewById(R.id.check)).setImageResource(
				items.get(position).lstatus.equals("1") ? R.drawable.checknew : R.drawable.unchecknew);
		
		view.setOnClickListener(new android.view.View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				ImageView check=(ImageView)v.findViewById(R.id.check);
				// Only "0" switches to checked; any other status, including "1", switches to
				// unchecked and sets "0".
				if(items.get(position).lstatus.equals("0"))
				{
				  check.setImageResource(R.drawable.checknew);
				  ApptInfo.recomitemsList.get(position).lstatus="1";
				}
				else
				{
					ApptInfo.recomitemsList.get(position).lstatus="0";
				  check.setImageResource(R.drawable.unchecknew); 	
				}
				
			}
		});
		
		return view;
	}

}
