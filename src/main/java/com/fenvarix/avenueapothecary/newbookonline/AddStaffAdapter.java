/*
 * Lists the staff who can perform one saved service, the entry at index servicepos in
 * ServiceGlobals.savedList, and writes the chosen employee's name and ID into that entry. A tap,
 * or the first draw while no staff is chosen yet, also hides that row's staff list in
 * ServiceProviderAdapter and refreshes ServiceProviders.adp.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class AddStaffAdapter extends BaseAdapter{

	Context context;
	ArrayList<EmployeeBean> employeeList=new ArrayList<EmployeeBean>();
	LayoutInflater inflater;
	/**
	 * Index into both ServiceGlobals.savedList and ServiceProviderAdapter.employeeList, so it must
	 * be valid in each.
	 */
	int servicepos;
	public  AddStaffAdapter(Context context , ArrayList<EmployeeBean> employeeList, int servicepos){
		this.context=context;
		this.employeeList = employeeList;
		inflater = LayoutInflater.from(context);
		this.servicepos = servicepos;
		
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
		// A fresh row is inflated on every call and convertView is not reused.
		View view=inflater.inflate(R.layout.addstaffadapter, null);
		final TextView name=(TextView)view.findViewById(R.id.name);
		name.setText(employeeList.get(position).name);
		
		// the first employee ("No Preference") stands until one is chosen
		if (ServiceGlobals.savedList.get(servicepos).staffid == null) {
			// Needs a non-empty employeeList, and index 0 is used whichever position is being
			// drawn.
			ServiceGlobals.savedList.get(servicepos).staffname = employeeList.get(0).name;
			ServiceGlobals.savedList.get(servicepos).staffid = employeeList.get(0).empId;
			ServiceProviderAdapter.employeeList.get(servicepos).isShow=false;
			ServiceProviders.adp.notifyDataSetChanged();
		}
		
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// position is captured per row, so the tap saves that row's employee.
				ServiceGlobals.savedList.get(servicepos).staffname =employeeList.get(position).name;
				ServiceGlobals.savedList.get(servicepos).staffid =employeeList.get(position).empId;
				ServiceProviderAdapter.employeeList.get(servicepos).isShow=false;
				ServiceProviders.adp.notifyDataSetChanged();
			}
		});

		
		return view;
	}

}
