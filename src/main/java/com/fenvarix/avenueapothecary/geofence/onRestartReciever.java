package com.fenvarix.avenueapothecary.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvarix.avenueapothecary.constants.Globals;

public class onRestartReciever extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		Globals.setGeofenceSettings(ctx); // Respond when system intent is fired
	}
}
