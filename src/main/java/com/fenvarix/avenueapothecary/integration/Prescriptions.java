/*
 * Lists the client's prescriptions from the static presc_list, showing the note on the first line
 * and "stylist - created" on the second. The list must be filled before this screen starts,
 * because it is read once and not reloaded here.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

import java.util.ArrayList;
import java.util.List;

/** The client's prescriptions, filled in presc_list by MyAccount. */
public class Prescriptions extends Activity {

	/**
	 * Shared static list; the adapter wraps this same object, so changing it while the screen is
	 * open needs notifyDataSetChanged on the adapter to show.
	 */
	public static List<PrescObj> presc_list = new ArrayList<PrescObj>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prescriptions);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Prescriptions");

		ListView listView = (ListView) findViewById(R.id.presc_list);
		// With no entries the list is simply blank, since no empty view is set.
		listView.setAdapter(new ArrayAdapter<PrescObj>(this, android.R.layout.simple_list_item_2, android.R.id.text1, presc_list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the base row, then replaces its default toString text with the note.
				View v = super.getView(position, convertView, parent);
				PrescObj p = getItem(position);
				((TextView) v.findViewById(android.R.id.text1)).setText(p.getNote());
				((TextView) v.findViewById(android.R.id.text2)).setText(p.getStylist() + " - " + p.getCreated());
				return v;
			}
		});
	}
}
