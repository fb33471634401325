/*
 * Shows the about-us text and offers a staff chooser and a newsletter sign-up. onCreate starts
 * NetworkGlobals.PerformAsyncTaskProcess with mMessageReceiver, which receives the reply as a
 * local broadcast, parses it as JSON and puts "config_aboutus" into the content view. Taps on the
 * staff control go to the static dyService, and taps on the newsletter control go to an email
 * dialog whose input the NewsLetter task posts. dyService keeps its state in static fields (ctx,
 * moduleType and two parallel lists) that its dialog listener reads later. ctx must therefore be
 * set before dyService runs, and each new call replaces what an earlier call left there.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.constants.NetworkGlobals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.gallery.Gallery;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends Activity implements View.OnClickListener{
	
	TextView tvcontent;
	/**
	 * Type passed to the latest dyService call; the chooser's listener reads it when an item is
	 * tapped, not when the dialog is built.
	 */
	static String moduleType="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// Static context used by dyService, gallery, staff and the newsletter dialog; it is
		// assigned first so it is ready before any of them can run.
		ctx=this;
		
		Header header = (Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, "ABOUT US");
		
		Footer footer = (Footer)findViewById(R.id.footer);
		footer.setActivity(this);
		
		tvcontent = (TextView)findViewById(R.id.content);
		
		// Requests the ABOUT_US endpoint under the tag "aboutUs" and hands over mMessageReceiver,
		// so the reply arrives as a broadcast rather than as a return value.
		new NetworkGlobals.PerformAsyncTaskProcess(1, this, Globals.ABOUT_US, null, null, "aboutUs", mMessageReceiver,true).execute();

	}
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("message");
			if(msg.trim().length() == 0)
				return; 
			LocalBroadcastManager.getInstance(AboutUs.this).unregisterReceiver(mMessageReceiver);
			try {
				JSONObject obj= new JSONObject(msg);	
				String aboutus = obj.getString("config_aboutus");
				 tvcontent.setText(aboutus + "\n");
				
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(AboutUs.this, "Error", "Error occured. Please try again later");
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	 
		
		case R.id.ourteam:
			dyService("Staff",Globals.staff2);
		
		break;
		
		
		case R.id.newsletter:
			
			newsLetterDialog();
			
		break;
			
		default:
			break;
		}
	}
	
	 static  Context ctx;
	 /**
	  * Array form of dynListItems built for AlertDialog.setItems. It is null whenever the list is
	  * empty.
	  */
	 static CharSequence[] dynCharSequenceItems;
	  /**
	   * Parallel to dynListvalues: index i holds the title of module i and the other list holds
	   * that module's id at the same index.
	   */
	  static  List<String> dynListItems = new ArrayList<String>();
	  static  List<Integer> dynListvalues = new ArrayList<Integer>();
	  
	  /**
	   * When online, opens Staff2List for module id with the title "Staff", an empty slc_id and
	   * fromTeamMenu set; otherwise it shows a connection alert. c must be an Activity for the
	   * alert cast.
	   */
	  static void staff(Context c,int id,int ss){
		  
			if (Globals.haveInternet(c)) {
				Intent i = new Intent(c,
						Staff2List.class);
				i.putExtra("title", "Staff");
				i.putExtra("slc_id", "");
				i.putExtra("module_id", id);
				i.putExtra("fromTeamMenu", true);
				c.startActivity(i);
			} else {
				Utils.showIosAlert((Activity) c, "",
						"Please check your internet connection.");
			}
	  
	  }
	  
	  /**
	   * When online, opens Gallery with the given title as galName, fromgal set and the module id;
	   * otherwise it alerts. ctx must be an Activity for the alert cast.
	   */
	  static void gallery(String title,Context ctx,int id){
		  
		  if (Globals.haveInternet(ctx)){
				
				Intent i=new Intent(ctx, Gallery.class);
				i.putExtra("galName", title);
				i.putExtra("fromgal", true);
				i.putExtra("module_id", id);
	    		ctx.startActivity(i); 
				
			}else{
				Utils.showIosAlert((Activity)ctx, "", "Please check your internet connection.");
			}
		  
	  }
	  
	  /**
	   * Copies each module's name and id into the parallel lists, then branches on their count.
	   * With none it shows a "Not found" alert, with one it opens that module at once, and with
	   * more it shows a chooser. For example, two Staff modules A (id 5) and B (id 9) list A and
	   * B, and tapping B (item 1) calls staff(ctx, 9, 0). A type other than the five handled ones
	   * opens nothing.
	   */
	  public static void dyService(String type, List<ModuleModel> list){
		  
			moduleType=type;
			Globals.fromApptorMenu=true;
			
			// The lists are static and shared by every call, so they are emptied first to keep an
			// earlier call's modules out of this chooser.
			dynListItems.clear();
			dynListvalues.clear();;
			dynCharSequenceItems = null;
			
			for(int i = 0; i < list.size(); i++){
				 
				 ModuleModel ms = list.get(i);
				 
				 String title=ms.getModule_name();
				 int id=ms.getModule_id();
				 
				 dynListItems.add(title);
				 dynListvalues.add(id);
				
				}
			
			 if(dynListItems.size()>0){
				 
				 dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);	
				 Log.d("size", "" + dynCharSequenceItems.length);
				 
				 if(dynCharSequenceItems.length>1){
					 AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					 builder.setTitle("Choose an option to continue");
					 builder.setItems(dynCharSequenceItems, new DialogInterface.OnClickListener(){
							 public void onClick(DialogInterface dialog, int item) {
								 
								
								// The tapped index selects both the title and the id from the
								// parallel lists, read at tap time.
								if(moduleType.equals("Service")){
									
									 ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)));
									
								}else if(moduleType.equals("Gallery")){
									
									gallery(dynListItems.get(item).toString(),ctx,dynListvalues.get(item));
									
								}else if(moduleType.equals("Events")){
									
									ctx.startActivity(new Intent(ctx,EventsList.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)));
								
								}else if(moduleType.equals("Staff")){
									
									Log.d("size", "" + dynListvalues.get(item));
									staff(ctx,dynListvalues.get(item),0);
									
								}else if(moduleType.equals("Specials")){
									
									ctx.startActivity(new Intent(ctx,Specials.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)));
									
								}
									
							}
						});	
						 
						 AlertDialog alertDialog = builder.create();alertDialog.show();
					 
					 
				 } else { 
					 	// if single service
					
					 if(moduleType.equals("Service")){

						 ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)));
							
					}else if(moduleType.equals("Gallery")){
						
						gallery(dynListItems.get(0).toString(),ctx,dynListvalues.get(0));
						
					}else if(moduleType.equals("Events")){
						ctx.startActivity(new Intent(ctx,EventsList.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)));
					
					}else if(moduleType.equals("Staff")){
						
						Log.d("size", "" + dynListvalues.get(0));
						staff(ctx,dynListvalues.get(0),0);
						
					}else if(moduleType.equals("Specials")){
						
						
						ctx.startActivity(new Intent(ctx,Specials.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)));
						
					}
					 
			}// end else single list
			 
			 }else {
				 
				 
				 // Reached only when the module list is empty; the type string becomes the alert
				 // title.
				 Utils.showIosAlert((Activity)ctx, moduleType,"Not found");
				
			 }
			
	  }
	  
	  


		/**
		 * Asks for an email in a CustomDialog. On OK the input is trimmed, and an empty or invalid
		 * address only shows a toast, while a valid one starts NewsLetter. The Cancel listener is
		 * empty.
		 */
		private void newsLetterDialog() {

			new CustomDialog(ctx)
					.title("Email Address")
					.message(
							"Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party")
					.input("Please enter email address")
					.positiveButton("OK",new CustomDialog.OnPositiveButtonClick() {
								@Override
								public void positiveButtonClick(CustomDialog dialog) {
									
									 String strEmail= dialog.getInputFieldText().trim();
									 if (strEmail.length()<=0 || !Globals.emailValidate(strEmail)) {
								          Toast.makeText(ctx, "Please enter valid email address.", Toast.LENGTH_SHORT).show();
								         			         
								     } else{	
								    	 new NewsLetter(strEmail).execute();
								     }
											
								}
							})
					.negativeButton("Cancel",new CustomDialog.OnNegativeButtonClick() {
								@Override
								public void negativeButtonClick(CustomDialog dialog) {
									
								}
							}).show();
		}
		

		/**
		 * Posts the email address to the newsletter service
		 *
		 */
		class NewsLetter extends AsyncTask<Void, Integer, String> {
			ProgressDialog pd;
			
			String mEmail;
			 public NewsLetter(String mEmail) {

				 this.mEmail = mEmail;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new CustomProgressDialog(AboutUs.this);
				pd.setMessage("Loading..");
				pd.show();
			}

			@Override
			protected String doInBackground(Void... params) {

				// Runs off the UI thread and returns the server's raw reply for onPostExecute to
				// parse.
				return ServerMethod.postNewsLetter(ctx,
						Globals.SALON_NEWSLETTER, mEmail);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The progress dialog is dismissed before parsing so it closes whatever the reply
				// holds.
				pd.dismiss();
				
				JSONObject object;
				try {
					object = new JSONObject(result);

					int msg = object.getInt("msg");

					// Only a "msg" value of 1 counts as success. Any other integer shows the error
					// alert, as does a non-JSON reply or a missing key through the catch.
					if (msg == 1) {
						Utils.showIosAlert((Activity)ctx, "Success","Your email address successfully added for Newsletter");
						
					}else{
						
						Utils.showIosAlert((Activity)ctx, "Error","Error occured. Please try again later");
						
					}
						
		
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showIosAlert((Activity)ctx, "Error","Error occured. Please try again later");
				}

			}
		}
}
