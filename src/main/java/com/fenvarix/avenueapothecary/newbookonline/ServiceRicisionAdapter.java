package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class ServiceRicisionAdapter extends BaseAdapter{


    Context c;
    LayoutInflater inflater;
    ArrayList<TimeSlotBean> employeeList=new ArrayList<TimeSlotBean>();
    int servicepos;
    public ServiceRicisionAdapter(Context c, ArrayList<TimeSlotBean> employeeList) {

        this.c = c;
        this.employeeList = employeeList;
        inflater = LayoutInflater.from(c);
        Log.d("VRV","count!!!!!!!!!   "+employeeList.size());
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
    public View getView(int position, View convertView, ViewGroup parent) {
         convertView = inflater.inflate(R.layout.servicericisionadapter, null);
            Log.d("VRV","in VVVVVVVVVVVVVV");
            TextView name = (TextView) convertView
                    .findViewById(R.id.timepref);
            TextView service = (TextView) convertView.findViewById(R.id.name);
            TextView details = (TextView) convertView.findViewById(R.id.date);
            TextView edit = (TextView) convertView.findViewById(R.id.edit);
            Log.d("VRV","name          "+employeeList.get(position).cstarttime);

            name.setText(employeeList.get(position).employee);
            service.setText(employeeList.get(position).service);
            details.setText(employeeList.get(position).ddate);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(c,ScrollService.class);
                c.startActivity(intent);
            }
        });


        return convertView;
    }}
