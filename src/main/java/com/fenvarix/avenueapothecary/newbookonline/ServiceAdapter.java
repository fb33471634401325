/*
 * List adapter for the service catalog that lets the user pick one service at a time. Each row
 * shows the service's texts and, when its isShow flag is set, a nested list of its add-ons through
 * AddonAdapter. A tap updates the isShow and isSelect flags of every row, rewrites
 * ServiceGlobals.savedList and count, and updates the ScrollService.textcount badge. It then calls
 * notifyDataSetChanged, so getView redraws all rows from the new state.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {
	private List<Service> listOfData = new ArrayList<Service>();
	Context activity;
	/**
	 * The inflater is static, so each new adapter replaces it for every instance.
	 */
	private static LayoutInflater inflater = null;
	public ServiceAdapter(Context activity,
			List<Service> listOfData) {

		this.activity = activity;
		this.listOfData = listOfData;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	public int getCount() {
		Log.d("VRV","getCount :: "+listOfData.size());
		Log.d("VRV","Size G :: "+ ServiceGlobals.service_idslist.size());
		return listOfData.size();
	}

	/**
	 * Returns the position itself rather than the Service; code that needs the data reads
	 * listOfData directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.cust_frag_service_list, null);
		SalonTextView head= (SalonTextView) vi.findViewById(R.id.head);
		SalonTextView headsub=(SalonTextView)vi.findViewById(R.id.headsub);
		SalonTextView des= (SalonTextView) vi.findViewById(R.id.des);
		ListView sublist= (ListView) vi.findViewById(R.id.sublist);
		head.setTextColor(Color.parseColor("#000000"));
		Service data = listOfData.get(position);
		head.setText(data.serviceCdescript);
		headsub.setText(data.narration);
		try{
		// The catalog text is hidden when serviceDesc is null or empty.
		if (data.serviceDesc != null && data.serviceDesc.length() > 0) {
			des.setText(data.serviceDesc);
			des.setVisibility(View.VISIBLE);
		} else {
			des.setVisibility(View.GONE);
		}
		}catch(Exception e){

		}
		LinearLayout list_click= (LinearLayout) vi.findViewById(R.id.list_click);
		final ImageView tickImage= (ImageView) vi.findViewById(R.id.tick_image);
		final LinearLayout add_rowcheck= (LinearLayout) vi.findViewById(R.id.add_rowcheck);

		// A fresh add-on list is built on every getView with each addonstatus set to "0", so this
		// list carries no add-on choices from one redraw to the next.
		ArrayList<SavedServiceBean> addonList = new ArrayList<SavedServiceBean>();
		for (int l = 0; l < data.addon.size(); l++) {
			SavedServiceBean bean = new SavedServiceBean();
			bean.addonId = data.addon.get(l).addonServiceIid;
			bean.addonName = data.addon.get(l).addonServicename;
			bean.addonstatus = "0";
			addonList.add(bean);
		}
		add_rowcheck.setVisibility(View.GONE);
		Log.e("VRV","position :: "+position+" ==>   isShow :: "+listOfData.get(position).isShow);
		if(listOfData.get(position).isShow) {
			add_rowcheck.setVisibility(View.VISIBLE);
			sublist.setAdapter(new AddonAdapter(activity, addonList, listOfData.get(position).serviceIid,listOfData.get(position).serviceClassname));
		}else{
			add_rowcheck.setVisibility(View.GONE);

		}
		Log.d("VRV","listOfData.get(position).isSelect           "+listOfData.get(position).isSelect);
		try {

		// The tick shows only on the row whose id matches the first saved service; with an empty
		// savedList, get(0) throws and the catch hides the tick.
		if (ServiceGlobals.savedList.get(0).ID.equals(listOfData.get(position).serviceIid)) {
			tickImage.setVisibility(View.VISIBLE);
		}
		else {
			tickImage.setVisibility(View.INVISIBLE);
		}
		}
		catch (Exception e){
			tickImage.setVisibility(View.INVISIBLE);
		}
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every other row is closed and unselected, so at most one row is open after a
				// tap.
				for(int i=0;i<listOfData.size();i++) {
					if (i == position) {
						Log.d("VRV88", " i iffff  onClick isShow :: " + listOfData.get(position).isShow);

						// Tapping the selected row again unselects it, removes its savedList
						// entry, and lowers count by one for the service plus one per add-on it
						// carried; the badge hides when count reaches 0.
						if (listOfData.get(position).isSelect) {
							listOfData.get(position).isSelect = false;
							listOfData.get(position).isShow = false;
							for (int p = 0; p < ServiceGlobals.savedList.size(); p++) {
								if (ServiceGlobals.savedList.get(p).ID.equals(listOfData.get(position).serviceIid)) {
									ServiceGlobals.count--;
									ServiceGlobals.count = ServiceGlobals.count - ServiceGlobals.savedList.get(p).maddonlist.size();
									ServiceGlobals.savedList.remove(p);
									if (ServiceGlobals.count == 0) {
										ScrollService.textcount.setVisibility(View.INVISIBLE);
									} else {
										ScrollService.textcount.setVisibility(View.VISIBLE);
										ScrollService.textcount.setText("" + ServiceGlobals.count);
									}
								}
							}
						} else {
							// Selecting a row replaces the whole savedList with this one service
							// and sets count to 1, dropping any earlier service and its add-ons.
							listOfData.get(position).isSelect = true;
							listOfData.get(position).isShow = true;
							ServiceGlobals.count = 1;
							if (ServiceGlobals.count == 0) {
								ScrollService.textcount.setVisibility(View.INVISIBLE);
							} else {
								ScrollService.textcount.setVisibility(View.VISIBLE);
								ScrollService.textcount.setText("" + ServiceGlobals.count);
							}
							ServiceGlobals.savedList.clear();
							DataUpdateBean d = new DataUpdateBean();
							d.ID = listOfData.get(position).serviceIid;
							d.NAME = listOfData.get(position).serviceCdescript;
							d.isSelect = true;
							ServiceGlobals.savedList.add(d);
						}

					} else {

						Log.d("VRV88", " i else    onClick isShow :: " + listOfData.get(position).isShow);
						listOfData.get(i).isShow = false;
						listOfData.get(i).isSelect = false;
					}
				}
					notifyDataSetChanged();
			}
		});
		return vi;
	}

}
