/*
 * Shows a push message in a dialog and, on OK, routes by its "type" extra. Types 1, 4, 6 and 13
 * set notificationIntent, which is started with NEW_TASK, CLEAR_TOP and SINGLE_TOP. Other types
 * call helpers directly: SpaHome's choosers, Globals tasks, or appointment and referral flows that
 * check the saved "slc_id" and open BookLogin or CustomLogin when it is blank. finish is
 * overridden so that closing the popup plays no transition.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.avenueapothecary.integration.MillList;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.loyalty.LoyaltyRegister;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.reviews.ReviewDetail;
import com.fenvarix.utilslib.Utils;

/**
 * BOTs Popups
 * Started from BroadcastPushPops.java
 */
public class Botspopup extends Activity{
    /**
     * Set to this activity in onCreate before alertDialog uses it to build dialogs and intents.
     */
    Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_botspopup);
        context = this;
        
        String msg = getIntent().getStringExtra("message");
        String type = getIntent().getStringExtra("type");
        
        Globals.log(this, " getIntent().getData(): " + getIntent().getData());
        Globals.log(this, " getIntent().toString() : " + getIntent().toString());
        Globals.log(this, " type :: " + type);
        Globals.log(this, " msg :: " + msg);
        alertDialog(msg, type);
	}
	
	/**
	 * Shows the message and, on OK, opens the screen for the notification type.
	 * @param message
	 * @param type
	 */
	 public void alertDialog(final String message, final String type) {
		 // setResult comes before routing. A null type skips all routing and simply finishes, and
		 // an unknown type finishes without opening anything.
		 new CustomDialog(context).message(message).positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
				@Override
				public void positiveButtonClick(CustomDialog dialog) {
					setResult(Activity.RESULT_OK);
	            	Globals.log(this, " Botspopup :: type : " + type);
	            	Globals.log(this, " Botspopup :: type : " + message);
					System.out.print(type);
	            	if (type != null) {
						Intent notificationIntent = null;
	            		if (type.equals("1")) {
	            			notificationIntent = new Intent(context, ReviewDetail.class);
						} 
		            	else if (type.equals("2")) {
		            		
		            		// Hands the specials modules to SpaHome.dyService, which opens one
		            		// directly or offers a chooser.
		            		SpaHome.dyService("Specials",Globals.specials);
						}
		            	else if (type.equals("3")) {
		            		
		            		finish();
                            Utils.log(this, "AppointmentList :: type :" + type);
                            // If AppointmentList is already on top, it is only sent a local
                            // broadcast whose action is its canonical class name. Otherwise, with
                            // integration enabled (value 1), the login check runs first, and
                            // without it the list opens directly.
                            if (Globals.isTopActivity(context, AppointmentList.class)) {
                                Utils.log(this, "AppointmentList :: isTopActivity()");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
                            }else if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                appointmentList(context);
                            } else {
                                checkAppt(context);
                            }
		            	} 
		            	else if (type.equals("4")) {
		            		notificationIntent = new Intent(context, MillList.class);
		            		notificationIntent.putExtra("title", "My Confirmed Appointments");
						}
		            	else if (type.equals("Customer alert")) {
		            		// Shows a second dialog with the same message. Returning right after
		            		// skips the finish at the end, so the activity stays open until this
		            		// dialog's OK finishes it.
		            		new CustomDialog(context)
	    							.title("Customer Alert")
	    							.message(message)
	    							.positiveButton("OK",new CustomDialog.OnPositiveButtonClick() {
	    										@Override
	    										public void positiveButtonClick(CustomDialog dialog) {
	    											finish();
	    										}
	    									}).show();
		            		return;
						} 
		            	else if (type.equals("6")) {
		            		notificationIntent = new Intent(context, ScratchOff.class);
		            	} 
		            	else if (type.equals("7") || type.equals("Events")) {
		            		SpaHome.dyService("Events",Globals.events);
		            	}
		            	else if (type.equals("10")) {
		            		new Globals.GetAvailableAppts(context).execute();
						} 
		            	else if (type.equals("11")) {
		            		finish();
                            Utils.log(this, "ReferMain2 :: type :" + type);
                            // Same pattern as type 3: a broadcast to ReferMain2 when it is on top,
                            // the login-checked ReferMain2 path with integration enabled,
                            // otherwise ReferMain.
                            if (Globals.isTopActivity(context, ReferMain2.class)) {
                                Utils.log(this, "ReferMain2 :: isTopActivity()");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ReferMain2.class.getCanonicalName()));
                            }else if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                referFriend2(context);
                            } else {
                                referFriend(context);
                            }
		            	} 
		            	else if (type.equals("12")) {
		            		SpaHome.giftCards(context);
						} 
		            	else if (type.equals("13")) {
		            		notificationIntent = new Intent(context, LoyaltyRegister.class);
		            		
						} 
		            	else if (type.equals("17")) {
		            		Globals.bookOnline(context);
						} 
		            	else if (type.equals("18")) {
						}
		            	Globals.log(this, "notificationIntent : " + notificationIntent);
		            	// Only types 1, 4, 6 and 13 assign an intent, so every other type has
		            	// already done its own navigation by this point.
		            	if(notificationIntent != null) {
		            	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(notificationIntent);
		            	}
					}
					finish();
				}
			}).show();
	 }
	 
	 @Override
	public void finish() {
		 // Setting the pending transition to 0, 0 right after super.finish removes the closing
		 // animation for every finish call here, including those inside the dialog listeners.
		 super.finish();
		 overridePendingTransition(0, 0);
	 }
	 
	 /**
	  * LOGIN_SCREEN_TYPE 1 selects BookLogin and any other value selects CustomLogin, both started
	  * with the same flags as the routed intents.
	  */
	 void login(Context c){
			if(Globals.LOGIN_SCREEN_TYPE==1)
				c.startActivity(new Intent(c, BookLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			else
				c.startActivity(new Intent(c, CustomLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		
		void referFriend(Context c){
			c.startActivity(new Intent(c, ReferMain.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		
		/**
		 * Both globals are set before the login check, so they hold whether ReferMain2 or a login
		 * screen opens. A non-blank saved "slc_id" opens ReferMain2.
		 */
		void referFriend2(Context c){
			Globals.LOGIN_TYPE=2;
			Globals.isAccorReferorCheckin=2;
			String slc_id = null;
			try {
				slc_id = Globals.loadPreferences(c, "slc_id");  //empty if not loggedin, id if loggedin
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(slc_id.trim().length()>0)
				startActivity(new Intent(c, ReferMain2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			else
				login(c);	
		}
		
		void appointmentList(Context context){
			// LOGIN_TYPE is set to 6 before the login check, so it is already set if the login
			// screen is shown instead of the appointments.
			Globals.LOGIN_TYPE=6;
			String slc_id = Globals.loadPreferences(context, "slc_id");  //empty if not loggedin, id if loggedin
			if(slc_id.trim().length()>0)
				checkAppt(context);
			else
				login(context);	
		}
		
		void checkAppt(Context context){
			// The flag is set before AppointmentList is started.
			AppointmentList.shouldShowAlert=1;
			startActivity(new Intent(context, AppointmentList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));	
		}
}
