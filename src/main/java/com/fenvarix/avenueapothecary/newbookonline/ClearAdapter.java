/*
 * Lists each saved service from ServiceGlobals.savedList with its addons in a nested list, and
 * deletes a service after a Yes/No confirmation dialog. Deleting removes the entry, subtracts the
 * service and its addons from ServiceGlobals.count, updates ScrollService.textcount and redraws
 * the list.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

public class ClearAdapter extends BaseAdapter{

	LayoutInflater inflater;
	Context context;
	public ClearAdapter(Context con){
		inflater=(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = con;
	}
	@Override
	public int getCount() {
		// Reads the shared list directly, so the row count follows any change to savedList once
		// the list is redrawn.
		return ServiceGlobals.savedList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Rows are recycled, but every text, nested adapter and click listener is rebound below,
		// so a reused row shows the new position's data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clearadapter, null);
		}

		TextView name=(TextView)convertView.findViewById(R.id.name);
		LinearLayout delete=(LinearLayout)convertView.findViewById(R.id.delete);
		
		name.setText(ServiceGlobals.savedList.get(position).NAME);
		
		ListView maddonlist = (ListView)convertView.findViewById(R.id.sublist);
		// The nested adapter gets the entry's own maddonlist and this row's position.
		maddonlist.setAdapter(new SubListAdapter(context, ServiceGlobals.savedList.get(position).maddonlist,position));
		
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				final Dialog dialog = new Dialog(context);
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.optionaldialog);
			
				TextView txt=(TextView)dialog.findViewById(R.id.text_dialog);
				txt.setText("Would you like to delete this service?");
				
				Button delete=(Button)dialog.findViewById(R.id.btn_dialog);
				View view1=dialog.findViewById(R.id.view1);
				View view=dialog.findViewById(R.id.view);
				view1.setVisibility(View.INVISIBLE);
				delete.setText("Yes");
				Button clear=(Button)dialog.findViewById(R.id.cancel);
				clear.setText("No");
				
				delete.setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View arg0) {
							dialog.dismiss();
							Log.i("VRV", "In Clear onClick "+position);
							// the service itself plus its addons leave the count
							int removedCount = ServiceGlobals.savedList.get(position).maddonlist.size() + 1;
							// removedCount is taken just above, before this removal, because
							// afterwards position points at the next entry; for example, a service
							// with 2 addons counts 3, so a count of 5 drops to 2.
							ServiceGlobals.savedList.remove(position);
							ServiceGlobals.count = ServiceGlobals.count - removedCount;
							ScrollService.textcount.setText(""+ServiceGlobals.count);
							// The redraw rebinds each row, so later taps capture the shifted
							// positions.
							notifyDataSetChanged();
						}
					});
				
				clear.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				dialog.show();
			}
		});
		
		
		
		return convertView;
	}

}
