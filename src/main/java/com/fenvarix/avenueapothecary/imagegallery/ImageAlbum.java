/*
 * An activity type that adds nothing to Activity.
 */
package com.fenvarix.avenueapothecary.imagegallery;

import android.app.Activity;

public class ImageAlbum extends Activity {
}
