/*
 * Adapter that lists time slots, drawing each slot's time in red when its isShow flag is set and
 * in black otherwise. Tapping a row copies that slot's time and choice into the static fields of
 * BookingDateTime, sets isShow on the tapped slot only and redraws the list.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class SelectedSlotAdapter extends BaseAdapter{

	Context c;
	LayoutInflater inflater;
	ArrayList<TimeSlotBean> slotList = new ArrayList<TimeSlotBean>();
	int servicepos;

	@Override
	public int getCount() {
		return slotList.size();
	}




	public SelectedSlotAdapter(Context c, ArrayList<TimeSlotBean> slotList) {
		super();
		this.c = c;
		// Keeps the caller's list itself, so the isShow changes made on tap are visible to whoever
		// holds that list.
		this.slotList=slotList;
		inflater = LayoutInflater.from(c);

		Log.d("VRV", "count!!!!!!!!!   " +slotList.size());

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
		// A fresh row is inflated on every call and convertView is not reused.
		View v = inflater.inflate(R.layout.selectedslot, null);
		Log.d("VRV", "in VVVVVVVVVVVVVV");
		final TextView name = (TextView)v.findViewById(R.id.textView1);
		Log.d("VRV", "name          " + slotList.get(position).selectedChoice);
		name.setText(slotList.get(position).selectedtime);


		if(slotList.get(position).isShow){
			Log.d("VRV2", "red         ");
			name.setTextColor(Color.parseColor("#FF0000"));

		}else{
			Log.d("VRV2", "black         ");
			name.setTextColor(Color.parseColor("#000000"));
		}


		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				name.setTextColor(Color.parseColor("#FF0000"));

				BookingDateTime.selectedString=slotList.get(position).selectedtime;
				BookingDateTime.selectedChoice=slotList.get(position).selectedChoice;
				Log.d("VRV", "selected string!!!!!!!!!!! "+BookingDateTime.selectedString);

				Log.d("VRV", "selected choice!!!!!!!!!!! "+BookingDateTime.selectedChoice);
				
				// mark only the clicked slot as selected
				for (int i = 0; i < slotList.size(); i++) {
					if(position==i){
						slotList.get(i).isShow=true;
						Log.d("VRV", "iffffffffffffff  ");
						name.setTextColor(Color.parseColor("#FF0000"));
					}else{
						slotList.get(i).isShow=false;
						name.setTextColor(Color.parseColor("#000000"));

					}

				}


				notifyDataSetChanged();
			}
		});
		return v;
	}

}
