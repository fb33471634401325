/*
 * Shows the addons offered for one service (serviceId), each with a filled or empty radio mark,
 * and adds or removes a tapped addon in that service's maddonlist in ServiceGlobals.savedList.
 * ServiceGlobals.count keeps the running total of saved items and is mirrored in the static
 * ScrollService.textcount badge, which is hidden at zero. Each row is drawn from its addonstatus
 * ("1" selected, "0" not), and notifyDataSetChanged after a tap redraws every row.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class AddonAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<SavedServiceBean> addonList = new ArrayList<SavedServiceBean>();
	ArrayList<AddonBean> adlist = new ArrayList<AddonBean>();
	String serviceId, serviceName;

	public AddonAdapter(Context context, ArrayList<SavedServiceBean> addonList,
			String serId, String serName) {
		this.context = context;
		this.addonList = addonList;
		inflater = LayoutInflater.from(context);
		this.serviceId = serId;
		this.serviceName = serName;
	}

	@Override
	public int getCount() {
		return addonList.size();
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
		// Every call inflates a new row and ignores convertView.
		View view = inflater.inflate(R.layout.sublistadapter, null);
		final SalonTextView adonname = (SalonTextView) view
				.findViewById(R.id.adonname);
		final SalonTextView addded = (SalonTextView) view
				.findViewById(R.id.addded);
		ImageView selectedimage = (ImageView) view
				.findViewById(R.id.selectedimage);
		LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		adonname.setText(addonList.get(position).addonName);
		// mark the addon as added when it is already saved for this service
		for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
			if (ServiceGlobals.savedList.get(i).ID.equals(serviceId)) {
				for (int j = 0; j < ServiceGlobals.savedList.get(i).maddonlist
						.size(); j++) {
					// This pass only ever sets the status to "1"; a row is cleared only by the tap
					// handler below.
					if (addonList.get(position).addonId
							.equals(ServiceGlobals.savedList.get(i).maddonlist
									.get(j).addonId)) {
						addonList.get(position).addonstatus = "1";
					}
				}
			}
		}

		// addonstatus must already be non-null, since equals is called on it.
		if (addonList.get(position).addonstatus.equals("1")) {
			selectedimage.setImageResource(R.drawable.radiofill);
			adonname.setTextColor(Color.parseColor("#F92E2E"));
			addded.setText("Added");
		} else {
			selectedimage.setImageResource(R.drawable.radioempty);
			adonname.setTextColor(Color.parseColor("#666666"));
			addded.setText("");
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any status other than "0" counts as selected, so the else branch removes the
				// addon.
				if (addonList.get(position).addonstatus.equals("0")) {
					addonList.get(position).addonstatus = "1";

					// Every saved entry whose ID equals serviceId gets its own new bean and raises
					// count by one; if no entry matches, only the row status changes.
					for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
						if (ServiceGlobals.savedList.get(i).ID
								.equals(serviceId)) {
							SavedServiceBean bean = new SavedServiceBean();
							bean.serviceId = serviceId;
							bean.addonId = addonList.get(position).addonId;
							bean.addonName = addonList.get(position).addonName;

							ServiceGlobals.savedList.get(i).maddonlist.add(bean);

							// Example: a count of 3 becomes 4 and the badge shows 4.
							ServiceGlobals.count = ServiceGlobals.count + 1;
							if (ServiceGlobals.count == 0) {
								ScrollService.textcount
										.setVisibility(View.INVISIBLE);
							} else {
								ScrollService.textcount
										.setVisibility(View.VISIBLE);
								ScrollService.textcount
										.setText("" + ServiceGlobals.count);
							}
						}
					}

				} else {
					addonList.get(position).addonstatus = "0";

					for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
						if (ServiceGlobals.savedList.get(i).ID
								.equals(serviceId)) {
							for (int j = 0; j < ServiceGlobals.savedList
									.get(i).maddonlist.size(); j++) {
								// Matches by addonId and lowers count by one per removal; for
								// example, a count of 4 with one match leaves 3.
								if (ServiceGlobals.savedList.get(i).maddonlist
										.get(j).addonId
										.equals(addonList.get(position).addonId)) {
									ServiceGlobals.savedList.get(i).maddonlist
											.remove(j);
									ServiceGlobals.count = ServiceGlobals.count - 1;
									// At zero the badge is hidden rather than showing 0.
									if (ServiceGlobals.count == 0) {
										ScrollService.textcount
												.setVisibility(View.INVISIBLE);
									} else {
										ScrollService.textcount
												.setVisibility(View.VISIBLE);
										ScrollService.textcount
												.setText("" + ServiceGlobals.count);
									}
								}
							}
						}

					}
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
