/*
 * Feeds a list view from an ArrayList of EventObj, with one row per element in list order and the
 * position used as the item id. Each row reuses the recycled view when one is given, fills in the
 * title, description and reformatted date, and then either loads the image with Picasso or clears
 * it.
 */
package com.fenvarix.avenueapothecary.events;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
    ArrayList<EventObj> eventList;
    private Activity activity;
    /**
     * Static, so each new adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater = null;
    int isShipping;

    public EventsAdapter(Activity context, ArrayList<EventObj> events) {
        activity = context;
        eventList = events;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {

        return eventList.size();
    }

    public Object getItem(int position) {

        return eventList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.products_itemcell, null);
        EventObj event = eventList.get(position);
        TextView txt = (TextView) convertView.findViewById(R.id.title);
        ImageView iv = (ImageView) convertView.findViewById(R.id.image);
        TextView tvdesc = (TextView) convertView.findViewById(R.id.desc);
        TextView tvdate = (TextView) convertView.findViewById(R.id.date);
        txt.setText(event.getName());
        tvdesc.setText(event.getDesc());
        // Converts the stored date from yyyy-MM-dd form into MMM dd, yyyy form for display.
        tvdate.setText(Globals.formatDateStr(event.getDate(), "yyyy-MM-dd", "MMM dd, yyyy"));
        iv.setVisibility(View.VISIBLE);
        if (event.getImage() != null && event.getImage().trim().length() > 0)
            Picasso.get().load(event.getImage()).placeholder(R.drawable.icon).into(iv);
        else {
            // A recycled row may still have a pending load for an earlier item, so that load is
            // cancelled before the image is cleared.
            Picasso.get().cancelRequest(iv);
            iv.setImageDrawable(null);
        }


        return convertView;
    }
}
