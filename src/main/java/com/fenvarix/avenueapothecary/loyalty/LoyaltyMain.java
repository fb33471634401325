/*
 * Shows the loyalty member's details. The name and e-mail come from the review preferences through
 * Globals, the member id from the "loyalty" shared preferences, and the points text through Utils.
 * These are three separate stores, so a value missing in one does not affect the others.
 */
package com.fenvarix.avenueapothecary.loyalty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

/** The loyalty member's screen: name, e-mail and member id from the registration, and the salon's loyalty points text. */
public class LoyaltyMain extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyalty_main);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Loyalty");

		// Defaults to "", so an unregistered user sees "Member ID : " with nothing after it.
		String userId = getSharedPreferences("loyalty", MODE_PRIVATE).getString("user_id", "");
		((TextView) findViewById(R.id.loyalty_name)).setText(Globals.loadPreferences(this, "reviewName"));
		((TextView) findViewById(R.id.loyalty_email)).setText(Globals.loadPreferences(this, "reviewEmail"));
		((TextView) findViewById(R.id.loyalty_member_id)).setText("Member ID : " + userId);
		((TextView) findViewById(R.id.loyalty_points)).setText(Utils.loadPreferences(this, "loyalty_points"));
	}
}
