/*
 * An Activity that adds nothing to the platform's base class.
 */
package com.fenvarix.avenueapothecary.modules;

import android.app.Activity;

public class Videos extends Activity {
}
