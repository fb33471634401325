/*
 * A type with only a constructor, which takes a Context and stores nothing.
 */
package com.fenvarix.avenueapothecary.imagegallery;

import android.content.Context;

public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
