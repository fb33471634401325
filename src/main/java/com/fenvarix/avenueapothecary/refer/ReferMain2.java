package com.fenvarix.avenueapothecary.refer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvarix.avenueapothecary.constants.Globals;

/**
 * Refer a friend for a signed-in client: also shows the client's referral code (the slc_id);
 * a referral push (LocalBroadcast named after this class) refreshes it.
 */
public class ReferMain2 extends ReferMain {

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
				new IntentFilter(ReferMain2.class.getCanonicalName()));
		refresh();
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		super.onPause();
	}

	@Override
	String referText() {
		return super.referText() + "\n\nYour referral code : " + Globals.loadPreferences(this, "slc_id");
	}
}
