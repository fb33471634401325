package com.fenvarix.avenueapothecary.cache;

import com.fenvarix.avenueapothecary.galzoom.ScaleImageViewActivity;

/** Full-screen zoomable image (extra "image"): the zoom screen of galzoom. */
public class TouchImageViewActivity extends ScaleImageViewActivity {
}
