/*
 * An Activity with nothing added to the platform's Activity class.
 */
package com.fenvarix.avenueapothecary.products;

import android.app.Activity;

public class GuestDetails extends Activity {
}
