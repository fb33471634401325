/*
 * Home-screen footer of six image buttons that routes each tap to a call, an events picker, the
 * scratch-off screen, a social links picker, hours or directions, all through one listener that
 * switches on the view id. The host Activity is kept in a static field, so the last setActivity
 * call from any instance is the one every handler and the static dyService use. Pickers fill
 * parallel title and value lists, show the titles in an AlertDialog and use the tapped index in
 * both lists. The appointment path runs an AsyncTask that fetches by the saved slc_id and opens
 * ConfirmAppts.
 */
package com.fenvarix.avenueapothecary.footer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenvarix.avenueapothecary.Call;
import com.fenvarix.avenueapothecary.DirectionsHome;
import com.fenvarix.avenueapothecary.Hours;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.ConfirmAppts;
import com.fenvarix.avenueapothecary.integration.MillList;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFooter extends LinearLayout {

	String slcidStr; 
	/**
	 * Static, so it is shared by all footers and by dyService; it must be set before any button is
	 * tapped or any dialog is built.
	 */
	public static Activity mActivity;
	public HomeFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main_footer, this, true);
		btn1 = (ImageButton) findViewById(R.id.imageButton1);
		btn2 = (ImageButton) findViewById(R.id.imageButton2);
		btn3 = (ImageButton) findViewById(R.id.imageButton3);
		btn4 = (ImageButton) findViewById(R.id.imageButton4);
		btn5 = (ImageButton) findViewById(R.id.imageButton5);
		btn6 = (ImageButton) findViewById(R.id.imageButton6);
		
		btn1.setOnClickListener(mFooterListener);
		btn2.setOnClickListener(mFooterListener);
		btn3.setOnClickListener(mFooterListener);
		btn4.setOnClickListener(mFooterListener);
		btn5.setOnClickListener(mFooterListener);
		btn6.setOnClickListener(mFooterListener);
	}
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	private OnClickListener mFooterListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.imageButton1:
				new Call().call(mActivity);
				break;
			case R.id.imageButton2:
				dyService("Events", Globals.events);
				break;
			case R.id.imageButton3:
				startActivity(ScratchOff.class);
				break;
			case R.id.imageButton4:
				multiSocial();
				break;
			case R.id.imageButton5:
				startActivity(Hours.class);
				break;
			case R.id.imageButton6:
				startActivity(DirectionsHome.class);
				break;

			default:
				break;
			}
		}}; 	

		List<String> listItems = new ArrayList<String>();
		List<String> listvalues = new ArrayList<String>();
		/**
		 * Static parallel lists: the title at index i and the module id at index i come from the
		 * same ModuleModel, so the dialog's item index selects both.
		 */
		static List<String> dynListItems = new ArrayList<String>();
		static List<Integer> dynListvalues = new ArrayList<Integer>();
		CharSequence[] charSequenceItems;
		static CharSequence[] dynCharSequenceItems;
		private ImageButton btn1, btn2, btn3, btn4, btn5, btn6;
		/**
		 * Records which kind of module dyService was last called for; the dialog callback reads it
		 * later, when the user taps.
		 */
		static String moduleType = "";
		/**
		 * Rebuilds the lists from the given models and branches on the count: two or more entries
		 * show a choice dialog, exactly one opens the screen at once, and none shows a "Not found"
		 * alert titled with the type. With two event modules, tapping the second row starts
		 * EventsList with that module's title and id. Only the "Events" type launches anything.
		 */
		public static void dyService(String type, List<ModuleModel> model) {

			moduleType = type;
			Globals.fromApptorMenu = true;
			// Cleared first so that entries from an earlier call do not stay behind.
			dynListItems.clear();
			dynListvalues.clear();
			dynCharSequenceItems = null;

			for (int i = 0; i < model.size(); i++) {
				String title = model.get(i).getModule_name(); 
				int module = model.get(i).getModule_id();
				dynListItems.add(title);
				dynListvalues.add(module); 
			} 

			if (dynListItems.size() > 0) {
				dynCharSequenceItems = dynListItems
						.toArray(new CharSequence[dynListItems.size()]);
				Log.d("size", "" + dynCharSequenceItems.length);

				if (dynCharSequenceItems.length > 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mActivity);
					builder.setTitle("Choose an option to continue");
					builder.setItems(dynCharSequenceItems,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int item) {
							 
								if (moduleType.equals("Events")) {
									mActivity.startActivity(new Intent(mActivity,
											EventsList.class)
											.putExtra("title",
													dynListItems.get(item)
													.toString())
													.putExtra("module_id",
															dynListvalues.get(item))
															.putExtra(
																	"salon_id",
																	Globals.SALON_ID));
								}
						}
					});
					AlertDialog alert = null;
					// Any exception from creating or showing the dialog is printed and swallowed,
					// leaving the tap without effect.
					try {
					alert = builder.create();
					alert.show();
					} catch (Exception e) {
					    e.printStackTrace();
					}

				} else { 
					if (moduleType.equals("Events")) { 
						mActivity.startActivity(new Intent(mActivity,
								EventsList.class)
								.putExtra("title",
										dynListItems.get(0).toString())
										.putExtra("module_id", dynListvalues.get(0))
										.putExtra("salon_id", Globals.SALON_ID));
					} 
				} 

			} else {  
				Utils.showIosAlert(mActivity, moduleType, "Not found");
			}
		}

		/**
		 * Builds titles and URLs from Globals.socialmodels in matching order and offers them in a
		 * dialog; picking row i opens URL i in the web view screen. An empty model list shows a
		 * "Social" / "Not found" alert instead. Unlike dyService, even a single entry goes through
		 * the dialog.
		 */
		void multiSocial() {   

			listItems.clear();
			listvalues.clear();
			charSequenceItems = null;

			for (int i = 0; i < Globals.socialmodels.size(); i++) {
				String title = Globals.socialmodels.get(i).getTitle();
				String url = Globals.socialmodels.get(i).getUrl();
				listItems.add(title);
				listvalues.add(url);
			}  
			charSequenceItems = listItems
					.toArray(new CharSequence[listItems.size()]);
			Log.d("size", "" + charSequenceItems.length);
			if (charSequenceItems.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);
				builder.setTitle("Choose an option to continue");
				builder.setItems(charSequenceItems,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int item) { 

						loadUrlInWebView(listItems.get(item), listvalues
								.get(item));

					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}else {
				Utils.showIosAlert(mActivity, "Social", "Not found");
			}

		}

		/**
		 * Opens only with a connection; the title and URL are passed as the "title" and "url"
		 * extras.
		 */
		public void loadUrlInWebView(String title, String url) {
			if (Globals.haveInternet(mActivity)) {
				Intent intent = new Intent(mActivity, WebviewLoad.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				mActivity.startActivity(intent);
			} else {
				Utils.showIosAlert(mActivity, "",
						"Please check your internet connection.");
			}
		}

		/**
		 * Sets login type 2 and opens the referral screen when a non-empty slc_id is saved,
		 * otherwise the login screen; slcidStr keeps the value read.
		 */
		void referFriend2() {
			Globals.LOGIN_TYPE = 2;
			slcidStr = Globals.loadPreferences(mActivity, "slc_id");

			if (slcidStr.trim().length() > 0)
				startActivity(ReferMain2.class);
			else
				startActivity(BookLogin.class);
		}

		/**
		 * Sets login type 1, then, with a saved slc_id and a connection, downloads the
		 * appointments; without an slc_id it sends the user to log in. DownloadAppointments reads
		 * slcidStr, so it must be set before execute.
		 */
		void account() {
			Globals.LOGIN_TYPE = 1;
			Globals.isAccorReferorCheckin = 1;

			slcidStr = Globals.loadPreferences(mActivity, "slc_id");

			if (slcidStr.trim().length() > 0) {
				if (Globals.haveInternet(mActivity))
					new DownloadAppointments().execute();
				else
					Utils.showIosAlert(mActivity, "",
							"Please check your internet connection.");
			} else
				startActivity(BookLogin.class);
		}

		@SuppressWarnings("unchecked")
		void startActivity(Class cls) {
			if (Globals.haveInternet(mActivity))
				mActivity.startActivity(new Intent(mActivity, cls));
			else
				Utils.showIosAlert(mActivity, "",
						"Please check your internet connection.");

		}

		/**
		 * onPreExecute shows a progress dialog, doInBackground requests appointments for slcidStr
		 * from Globals.URL_SLC_APPTS, and onPostExecute closes the dialog and reads the reply.
		 */
		public class DownloadAppointments extends AsyncTask<Void, Integer, String> {

			String txt;
			ProgressDialog pd;

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				pd.cancel();
				// An empty reply is treated as a connection failure; a non-empty reply without the
				// text "status" closes the dialog and does nothing more.
				if (result.equals(""))
					Utils.showIosAlert(mActivity, "", "Cannot connect to the server. Please try again later.");
				else {
					if (result.contains("status")) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean status = jsonObject.getBoolean("status");
							JSONArray jsonArray = jsonObject
									.getJSONArray("appointments");
							// appt_type is optional: the raw text is searched first, and when the
							// key is present, "mill" or "biz" in any letter case sets
							// ConfirmAppts.isMillorBiz.
							if(result.contains("appt_type")){
								String typeBiz = jsonObject.getString("appt_type");
								if(typeBiz.equalsIgnoreCase("mill") ||typeBiz.equalsIgnoreCase("biz"))
									ConfirmAppts.isMillorBiz = true;
								else ConfirmAppts.isMillorBiz = false;
							}
							if(jsonArray.length()==0)
								ConfirmAppts.ApptisEmpty = false;
							else
								ConfirmAppts.ApptisEmpty = true;
							// The appointments array is handed over as a JSON string in a static
							// field on MillList before ConfirmAppts starts.
							MillList.jsonString = jsonArray.toString();
							Intent intent = new Intent(mActivity, ConfirmAppts.class);
							mActivity.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
							Utils.showIosAlert(mActivity, "", "Error occured. Please try again later.");
						}
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new CustomProgressDialog(mActivity);
				pd.setMessage("Loading..");
				pd.show();
			}

			@Override
			protected String doInBackground(Void... arg0) {

				return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, slcidStr);
			}
		}
}
