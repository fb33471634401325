/*
 * Declares an activity with no layout and no behaviour of its own.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;

public class MyStylists extends Activity {

}
