package com.fenvarix.avenueapothecary.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The title bar of the gift card screens, drawn over their background.
 */
public class HeaderTransparent extends Header {

    public HeaderTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int backgroundColor() {
        return Color.TRANSPARENT;
    }

    public void connectThisActivityAndTitle(Activity activity, String titleText) {
        setActivityAndTitle(activity, titleText);
    }
}
