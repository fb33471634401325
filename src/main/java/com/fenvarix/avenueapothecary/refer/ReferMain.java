/*
 * Refer-a-friend screen: it shows a promotional line naming the app and salon, and its Share
 * button sends that line with the store link through the system chooser. referText is the single
 * source of the text for both the screen and the message, which lets ReferMain2 add the referral
 * code by overriding it.
 */
package com.fenvarix.avenueapothecary.refer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;

/** Refer a friend: the salon's share text and a Share button that sends it with the app's store link. */
public class ReferMain extends Activity {

	TextView referText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refer_main);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Refer a Friend");
		referText = (TextView) findViewById(R.id.refer_text);
		findViewById(R.id.refer_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		// Fills the text once here; ReferMain2 also calls refresh on resume and on broadcast.
		refresh();
	}

	/**
	 * Package-private so subclasses and their receivers can redraw the text.
	 */
	void refresh() {
		referText.setText(referText());
	}

	void share() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, Globals.SALON_NAME);
		// Ends with PLAY_STORE_SHARE followed by the package name, forming this app's store link.
		i.putExtra(Intent.EXTRA_TEXT, "Hi,\n\n" + referText() + "\n\nYou can download it from\n\n"
				+ Globals.PLAY_STORE_SHARE + getPackageName());
		startActivity(Intent.createChooser(i, "Share via"));
	}

	/**
	 * Read again on each call, so it picks up a changed SALON_NAME or a subclass override.
	 */
	String referText() {
		return "Check out the " + getResources().getString(R.string.app_name) + " - "
				+ Globals.SALON_NAME + " mobile app!";
	}
}
