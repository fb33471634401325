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
	public View getView(final int temp, View arg1, ViewGroup arg2) {
		
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.clearadapter, null);
		}

		TextView name=(TextView)arg1.findViewById(R.id.name);
		LinearLayout delete=(LinearLayout)arg1.findViewById(R.id.delete);
		
		name.setText(ServiceGlobals.savedList.get(temp).NAME);
		
		ListView maddonlist = (ListView)arg1.findViewById(R.id.sublist);
		maddonlist.setAdapter(new SubListAdapter(context, ServiceGlobals.savedList.get(temp).maddonlist,temp));
		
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
							Log.i("VRV", "In Clear onClick "+temp);
							// the service itself plus its addons leave the count
							int removedCount = ServiceGlobals.savedList.get(temp).maddonlist.size() + 1;
							ServiceGlobals.savedList.remove(temp);
							ServiceGlobals.count = ServiceGlobals.count - removedCount;
							ScrollService.textcount.setText(""+ServiceGlobals.count);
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
		
		
		
		return arg1;
	}

}
