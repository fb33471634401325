/*
 * Shows one appointment, read from the static apptObj, as a block of text plus a list of its
 * recommended items. apptObj must be set before this activity starts. recomitemsList is rebuilt on
 * each creation and handed to RecommendAdapter.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

import java.util.ArrayList;

public class ApptInfo extends Activity {

    public static ApptObj apptObj;
    public static ArrayList<RecomBean> recomitemsList = new ArrayList<RecomBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appt_info);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Appointment Info");

        // Runs of two or more '#' collapse to one, then '#' and '~' become ';', and every ';'
        // becomes a line break. "Cut##Color~Trim" therefore shows as three lines: Cut, Color,
        // Trim.
        String service = apptObj.getService().replaceAll("(#)\\1{1,}", "$1")
                .replace("#", ";").replace("~", ";").replace(";", "\n");
        TextView details = (TextView) findViewById(R.id.appt_details);
        details.setText("Service: " + service
                + "\nDate: " + apptObj.getApptDate()
                + "\nService Provider(s): " + apptObj.getServiceProviders()
                + "\nStatus: " + apptObj.getStatus()
                + "\nResponse: " + apptObj.getResponse());

        recomitemsList = new ArrayList<RecomBean>();
        // The text is split on commas, blank pieces are dropped and the rest are trimmed, so "Oil,
        // ,Mask" gives two items, each with lstatus "0".
        for (String item : apptObj.getRecommendations().split(",")) {
            if (item.trim().length() > 0) {
                RecomBean bean = new RecomBean();
                bean.item = item.trim();
                bean.lstatus = "0";
                recomitemsList.add(bean);
            }
        }
        TextView notes = (TextView) findViewById(R.id.appt_recommendation_notes);
        notes.setText(apptObj.getRecommendationNotes());

        ListView list = (ListView) findViewById(R.id.recomList);
        list.setAdapter(new RecommendAdapter(this, recomitemsList));
    }
}
