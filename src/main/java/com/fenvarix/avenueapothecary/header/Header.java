/*
 * Builds the blue title bar that screens place in their layouts, entirely in code: a "<" back
 * label on the left and a title that fills the rest of the row. The screen must call
 * setActivityAndTitle after inflating, because until then the title is empty and the back label
 * does nothing. HeaderTransparent changes only the background by overriding backgroundColor.
 */
package com.fenvarix.avenueapothecary.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the screens: a back button (finishes the screen) and the title (tag "title").
 */
public class Header extends LinearLayout {

    /**
     * Both labels are protected so subclasses can restyle them after this constructor has built
     * them.
     */
    protected TextView back, title;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // backgroundColor is a virtual call made inside the constructor, so an override must not
        // rely on fields of the subclass, which are not yet set here.
        setBackgroundColor(backgroundColor());

        back = new TextView(context);
        back.setTag("back");
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        back.setPadding(24, 16, 24, 16);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(context);
        title.setTag("title");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 16, 0, 16);
        // Width 0 with weight 1 gives the title all width left over after the back label, so the
        // centred text sits slightly right of the bar's true centre.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Package-private hook; HeaderTransparent returns Color.TRANSPARENT here.
     */
    int backgroundColor() {
        return Color.parseColor("#1375e2");
    }

    /** Shows the title; back finishes the activity. */
    public void setActivityAndTitle(final Activity activity, String titleText) {
        title.setText(titleText);
        // The listener keeps a reference to the activity for as long as this view lives.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
