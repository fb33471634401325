/*
 * Shows one row per TimeSlotBean, with the employee, the service and the date. Each row's edit
 * link opens ScrollService. getItem returns null and getItemId returns 0, so callers must read
 * slotList directly rather than go through the adapter.
 */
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
    ArrayList<TimeSlotBean> slotList=new ArrayList<TimeSlotBean>();
    int servicepos;
    public ServiceRicisionAdapter(Context c, ArrayList<TimeSlotBean> slotList) {

        this.c = c;
        this.slotList = slotList;
        inflater = LayoutInflater.from(c);
        Log.d("VRV","count!!!!!!!!!   "+slotList.size());
    }




    @Override
    public int getCount() {
        return slotList.size();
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
         // A new row is inflated on every call and convertView is ignored, so rows are never
         // recycled and each gets its own click listener.
         convertView = inflater.inflate(R.layout.servicericisionadapter, null);
            Log.d("VRV","in VVVVVVVVVVVVVV");
            TextView name = (TextView) convertView
                    .findViewById(R.id.timepref);
            TextView service = (TextView) convertView.findViewById(R.id.name);
            TextView details = (TextView) convertView.findViewById(R.id.date);
            TextView edit = (TextView) convertView.findViewById(R.id.edit);
            Log.d("VRV","name          "+slotList.get(position).cstarttime);

            name.setText(slotList.get(position).employee);
            service.setText(slotList.get(position).service);
            details.setText(slotList.get(position).ddate);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from c without FLAG_ACTIVITY_NEW_TASK requires c to be an
                // Activity context.
                Intent intent=new Intent(c,ScrollService.class);
                c.startActivity(intent);
            }
        });


        return convertView;
    }}
