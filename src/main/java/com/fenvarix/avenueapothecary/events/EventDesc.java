/*
 * Shows one event's details taken from string extras in the launching Intent: the title in the
 * header, the desc text, an optional image, and a button that opens the calendar's event editor.
 * The begin and end time strings are passed through Globals.formatDate only when that button is
 * tapped. The image URL drives both the inline image and an enlarged copy shown in a dialog.
 * Extras are read once in onCreate into fields that the click listeners use later.
 */
package com.fenvarix.avenueapothecary.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;

public class EventDesc extends Activity {
    TextView tvtitle, tvcontent;
    ImageButton b1, b2, b3, b4;
    ImageView iv;
    Context context;
    String beginTime;
    String endTime;
    Footer footer;
    String titleStr;
    String contentStr;
    String imageStr;
    Button addToCal;
    Button email;

    @Override
    public void onCreate(Bundle saved) {

        super.onCreate(saved);
        setContentView(R.layout.description);

        context = this;
        footer = (Footer) findViewById(R.id.footer);
        footer.setActivity(this);


        // Absent extras leave these fields null. title, content and the two times feed the
        // calendar intent, and image feeds both Picasso loads.
        titleStr = getIntent().getStringExtra("title");
        contentStr = getIntent().getStringExtra("content");
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        imageStr = getIntent().getStringExtra("image");

        Header headView = (Header) findViewById(R.id.header);
        headView.setActivityAndTitle(this, titleStr);
        tvcontent = (TextView) findViewById(R.id.content);
        // The body text comes from the separate desc extra, while content is used only as the
        // calendar description.
        tvcontent.setText(getIntent().getStringExtra("desc"));

        addToCal = (Button) findViewById(R.id.add_to_cal);
        addToCal.setVisibility(View.VISIBLE);
        addToCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Open the calendar app's event editor prefilled with this event
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                // The time strings are converted only when tapped, by calling getTime() on what
                // Globals.formatDate returns for each.
                intent.putExtra("beginTime", Globals.formatDate(beginTime).getTime());
                intent.putExtra("allDay", false);
                // The location is SpaHome's static lat and lon joined with a comma, and is added
                // only on API level 14 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    intent.putExtra("eventLocation", SpaHome.lat + "," + SpaHome.lon);
                }
                intent.putExtra("endTime", Globals.formatDate(endTime).getTime());
                // For titleStr "Yoga", the calendar title becomes "Event of ", then the app_name
                // string, then " - Yoga".
                intent.putExtra("title", "Event of " + getResources().getString(R.string.app_name) + " - " + titleStr);
                intent.putExtra("description", contentStr);
                startActivity(intent);
            }
        });


        iv = (ImageView) findViewById(R.id.event_image);
        // The image view is made visible only for a non-null, non-empty URL. Otherwise its
        // visibility stays whatever the layout sets.
        if (imageStr != null && imageStr.length() > 0) {
            Picasso.get().load(imageStr).placeholder(R.drawable.loading_icon).into(iv);
            iv.setVisibility(View.VISIBLE);
        }

        // The tap opens the same URL enlarged in a dialog that has its own ImageView and close
        // button.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(EventDesc.this);
                View customImage = getLayoutInflater().inflate(R.layout.custom_event_image, null);
                dialogbuilder.setView(customImage);
                ImageView iv = (ImageView) customImage.findViewById(R.id.event_image);
                Button btn = (Button) customImage.findViewById(R.id.close_btn);

                Picasso.get().load(imageStr).placeholder(R.drawable.loading_icon).into(iv);
                // The dialog is built before the close listener is set, so the listener can
                // capture it as a final local and dismiss it.
                final AlertDialog alert = dialogbuilder.create();
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        alert.dismiss();

                    }
                });

                alert.show();


            }
        });


    }

    @Override
    public void onStart() {

        super.onStart();

    }
}
