/*
 * List adapter for choosing a staff member for each saved service. Row i pairs employeeList entry
 * i with ServiceGlobals.savedList entry i and shows the service name and its current provider.
 * When the row is open, it parses that entry's employees JSON and shows the choices through
 * AddStaffAdapter. A tap opens or closes the row and closes the others.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviderAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context c;
	/**
	 * Static, so every instance uses the list passed to the latest constructor.
	 */
	public static ArrayList<EmployeeBean> employeeList = new ArrayList<EmployeeBean>();

	public ServiceProviderAdapter(Context c,
			ArrayList<EmployeeBean> employeeList) {
		this.c = c;
		ServiceProviderAdapter.employeeList = employeeList;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return employeeList.size();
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
		View view = inflater.inflate(R.layout.employeeadapter, null);
		TextView textname = (TextView) view.findViewById(R.id.textname);
		TextView textemp = (TextView) view.findViewById(R.id.textemployee);
		TextView added = (TextView) view.findViewById(R.id.added);
		ListView sublist = (ListView) view.findViewById(R.id.sublist);
		try {
			// An empty staffname shows "No Preference"; a null name or a missing savedList entry
			// throws inside the try and falls back to the same text, but textname below still
			// needs the entry.
			if (ServiceGlobals.savedList.get(position).staffname.equals("")) {
				textemp.setText("Service Provider: No Preference");
				added.setText(" Added");
			} else {
				added.setText(" Added");
				textemp.setText("Service Provider: "
						+ ServiceGlobals.savedList.get(position).staffname);
			}
		} catch (Exception e) {
			textemp.setText("Service Provider: No Preference");
			added.setText(" Added");
		}
		textname.setText( ServiceGlobals.savedList.get(position).NAME);

		// If the array parses, the list starts with a "No Preference" entry with ids "0", then one
		// employee per object; unparsable text leaves it empty, and a bad object keeps the entries
		// before it.
		ArrayList<EmployeeBean> employees = new ArrayList<EmployeeBean>();
		try {
			JSONArray array = new JSONArray(
					employeeList.get(position).employees);
			EmployeeBean d = new EmployeeBean();
			d.empId = "0";
			d.name = "No Preference";
			d.staffId = "0";
			employees.add(d);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String id = obj.getString("employee_iid");
				String fname = obj.getString("firstname");
				String lname = obj.getString("lastname");
				String staff = obj.getString("employee_iid");

				EmployeeBean data = new EmployeeBean();
				data.empId = id;
				data.name = fname + " " + lname;
				data.staffId = staff;
				employees.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (employeeList.get(position).isShow) {
			sublist.setVisibility(View.VISIBLE);
			sublist.setAdapter(new AddStaffAdapter(c, employees, position));
		}  else
			sublist.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isToggle is always false: a tap closes and unselects an open row, opens and
				// selects a closed one, and closes the other rows without changing their isSelect.
				Boolean isToggle = false;
				for (int i = 0; i < employeeList.size(); i++) {
					if (i == position) {
						Log.i("VRV","onClick isShow :: "+employeeList.get(position).isShow);
							if (employeeList.get(position).isShow){
								employeeList.get(position).isSelect = isToggle;
								employeeList.get(position).isShow = isToggle;
							}else {
								employeeList.get(position).isSelect = true;
							employeeList.get(position).isShow = true;
							}
					}else{
						employeeList.get(i).isShow=isToggle;
					}
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}

}
