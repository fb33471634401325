/*
 * Lists review sites by title from Globals.reviewsmodels and opens the tapped one's URL in
 * WebviewLoad. The list is read at creation only. If it is empty, an alert saying "Not found" is
 * shown that leaves the screen.
 */
package com.fenvarix.avenueapothecary.reviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReviewsList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reviews_list);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Reviews");

        // Titles are copied in list order, so a row's position is also its index in reviewsmodels.
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < Globals.reviewsmodels.size(); i++) {
            titles.add(Globals.reviewsmodels.get(i).getTitle());
        }

        ListView listView = (ListView) findViewById(R.id.reviewsList);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the entry up again by position, which is only correct while reviewsmodels
                // is unchanged since onCreate.
                Intent i = new Intent(ReviewsList.this, WebviewLoad.class);
                i.putExtra("title", Globals.reviewsmodels.get(position).getTitle());
                i.putExtra("url", Globals.reviewsmodels.get(position).getUrl());
                startActivity(i);
            }
        });

        // The adapter is set before this check, so the blank list sits behind the alert until it
        // closes the screen.
        if (titles.size() == 0) {
            Utils.showIosAlertAndGoBack(this, "Reviews", "Not found");
        }
    }
}
