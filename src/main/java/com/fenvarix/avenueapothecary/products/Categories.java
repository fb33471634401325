/*
 * An Activity declaring no behaviour beyond android.app.Activity's own.
 */
package com.fenvarix.avenueapothecary.products;

import android.app.Activity;

public class Categories extends Activity {
}
