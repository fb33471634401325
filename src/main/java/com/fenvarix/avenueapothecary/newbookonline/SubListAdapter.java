/*
 * Lists the add-ons of one saved service, the entry at index position in ServiceGlobals.savedList,
 * and lets the user delete one after a Yes/No dialog. getCount uses the list passed to the
 * constructor, while getView reads names from the global entry. The two agree only when the caller
 * passes that entry's own maddonlist. Deleting removes the add-on from the global list and lowers
 * ServiceGlobals.count, which ServiceProviders.onResume checks against its badge.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.util.ArrayList;

public class SubListAdapter extends BaseAdapter{
    LayoutInflater inflater;
    Context con;
    ArrayList<SavedServiceBean> maddonlist=new ArrayList<SavedServiceBean>();
    /**
     * Index into ServiceGlobals.savedList; this is not the row index that getView receives as
     * index.
     */
    int position;

    public SubListAdapter(Context context, ArrayList<SavedServiceBean> addonlist, int position) {
        this.con=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.maddonlist=addonlist;
        this.position=position;
    }

    @Override
    public int getCount() {
        return maddonlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        convertView=inflater.inflate(R.layout.addonsublistadapter,null);
        TextView addonname=(TextView)convertView.findViewById(R.id.name);
        LinearLayout delete=(LinearLayout)convertView.findViewById(R.id.delete);
        // With position 1 and index 0, this shows the first add-on of the second saved service.
        addonname.setText("Add On: "+ ServiceGlobals.savedList.get(position).maddonlist.get(index).addonName);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog di = new Dialog(con);
                // Not cancelable, so only Yes or No closes it.
                di.setCancelable(false);
                di.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di.setContentView(R.layout.optionaldialog);
                TextView t1=(TextView)di.findViewById(R.id.text_dialog);
                t1.setText("Would you like to delete this service?");
                Button btn=(Button)di.findViewById(R.id.btn_dialog);
                View line = di.findViewById(R.id.view1);
                View line1 = di.findViewById(R.id.view);
                line.setVisibility(View.VISIBLE);
                btn.setText("Yes");
                Button cancel=(Button)di.findViewById(R.id.cancel);
                cancel.setText("No");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        di.dismiss();
                        // index was captured when the row was bound; notifyDataSetChanged rebinds
                        // the rows, so the remaining add-ons get fresh indices after the removal
                        // shifts them. The count drops by one, matching the services-plus-add-ons
                        // total.
                        ServiceGlobals.savedList.get(position).maddonlist.remove(index);
                        ServiceGlobals.count--;
                        notifyDataSetChanged();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        di.dismiss();
                    }
                });
                di.show();

            }
        });

        return convertView;
    }
}
