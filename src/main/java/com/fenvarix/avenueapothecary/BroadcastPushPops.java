/*
 * Receives a push broadcast, logs every extra, and forwards its "message" and "type" extras to
 * Botspopup, which shows the dialog and does the routing. The helper methods mirror Botspopup's
 * but start activities without flags and read "slc_id" through SpaHome.ctx.
 */
package com.fenvarix.avenueapothecary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.refer.ReferMain2;

public class BroadcastPushPops extends BroadcastReceiver {
    
	@Override
	public void onReceive(Context context, Intent intent) {

		String msg = intent.getStringExtra("message");
		String type = intent.getStringExtra("type");

		Bundle b = intent.getExtras();
		if (b != null) {

			// Logs each extra's key, value and value class under the Facebook SDK's Request.TAG.
			for (String key : b.keySet()) {
				Object value = b.get(key);
				Log.d(Request.TAG, String.format("%s %s (%s)", key, value.toString(),value.getClass().getName()));
			}

		}

		// NEW_TASK is added because a receiver's context is not an activity, and Android requires
		// that flag to start an activity from such a context.
		context.startActivity(new Intent(context, Botspopup.class).putExtra("message",msg).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		
	}

	void login(Context c) {
		if (Globals.LOGIN_SCREEN_TYPE == 1)
			c.startActivity(new Intent(c, BookLogin.class));
		else
			c.startActivity(new Intent(c, CustomLogin.class));
	}

	void referFriend(Context c) {
		c.startActivity(new Intent(c, ReferMain.class));
	}

	void referFriend2(Context c) {
		Globals.LOGIN_TYPE = 2;
		Globals.isAccorReferorCheckin = 2;
		// The login state is read through SpaHome.ctx rather than the passed context; a non-blank
		// id counts as logged in.
		String slc_id = Globals.loadPreferences(SpaHome.ctx, "slc_id"); 
		if (slc_id.trim().length() > 0)
			c.startActivity(new Intent(c, ReferMain2.class));
		else
			login(c);
	}

	void appointmentList(Context context) {
		Globals.LOGIN_TYPE = 6;
		String slc_id = Globals.loadPreferences(SpaHome.ctx, "slc_id"); 
		if (slc_id.trim().length() > 0)
			checkAppt(context);
		else
			login(context);
	}

	void checkAppt(Context context) {
		AppointmentList.shouldShowAlert = 1;
		context.startActivity(new Intent(context,AppointmentList.class));
	}

}
