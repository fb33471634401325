/*
 * An Activity with no behaviour beyond Activity's own defaults.
 */
package com.fenvarix.avenueapothecary.feedback;

import android.app.Activity;

public class FeedbackMain extends Activity {
}
