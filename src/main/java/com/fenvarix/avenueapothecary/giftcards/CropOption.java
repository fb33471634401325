/*
 * Holds the title, icon and launch Intent for one selectable crop option.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {

    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
