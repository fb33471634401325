/*
 * Receives Facebook SDK app-call results and logs success or failure with the call id under one
 * debug tag; the action and extras are not read.
 */
package com.fenvarix.avenueapothecary;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

public class FBReceiver extends FacebookBroadcastReceiver {
	 
	    @Override
	    protected void onSuccessfulAppCall(String appCallId, String action,
	            Bundle extras) {
	        Log.d("HelloFacebook", String.format(
	                "Photo uploaded by call " + appCallId + " succeeded."));
	    }
	 
	    @Override
	    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
	        Log.d("HelloFacebook",
	                String.format("Photo uploaded by call " + appCallId + " failed."));
	    }
	 
	}
