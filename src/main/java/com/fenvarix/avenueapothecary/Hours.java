/*
 * Hours screen that shows the salon hours text and reveals a newsletter button. It also holds
 * static navigation helpers. The newsletter flow asks for an email, validates it and posts it in
 * the background, then reports the server's numeric result. dyService turns a module list into a
 * chooser dialog, or jumps straight to the single module, and then opens the screen for the module
 * type. The static helpers rely on the static ctx, so an Hours activity must have been created
 * first.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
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

public class Hours extends Activity implements OnClickListener {

	TextView tvcontent;
	Button mNewsLetter;
	/**
	 * Each onCreate overwrites this, so the static helpers and dialogs act on the most recently
	 * created Hours activity.
	 */
	static Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		ctx = this;
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "HOURS");

		Footer footer = (Footer) findViewById(R.id.footer);
		footer.setActivity(this);

		mNewsLetter = (Button) findViewById(R.id.newsletter);
		// The aboutus layout is reused here, and the newsletter button there starts hidden until
		// this call.
		mNewsLetter.setVisibility(View.VISIBLE);
		tvcontent = (TextView) findViewById(R.id.content);
		tvcontent.setText(Globals.getSalonHours(this));
	}

	class NewsLetter extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String mEmail;

		public NewsLetter(String email) {
			this.mEmail = email;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(Hours.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The post uses the static ctx, not the outer instance.
			return ServerMethod.postNewsLetter(ctx, Globals.SALON_NEWSLETTER,
					mEmail);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
			pd.dismiss();
			try {
				JSONObject job = new JSONObject(result);
				int res = job.getInt("msg");
				// Only a "msg" value of 1 counts as success; a missing or non-numeric "msg" throws
				// and reaches the catch below.
				if (res == 1) {
					Utils.showIosAlert(
							(Activity) ctx,
							"Success",
							"Your email address successfully added for Newsletter");
				} else {
					Utils.showIosAlert((Activity) ctx, "Error",
							"Error occured. Please try again later");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
			}
		}
	}

	private void newsLetterDialog() {

		new CustomDialog(ctx)
				.title("Email Address")
				.message("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party")
				.input("Please enter email address")
				.positiveButton("OK",
						new CustomDialog.OnPositiveButtonClick() {
							@Override
							public void positiveButtonClick(CustomDialog dialog) {
								String inputFieldText = dialog
										.getInputFieldText().trim();
								// The length test runs first, so an empty or whitespace-only entry
								// is rejected without calling the validator.
								if (inputFieldText.length() > 0
										&& Globals
												.emailValidate(inputFieldText)) {

									new NewsLetter(inputFieldText).execute();
								} else {
									Toast.makeText(ctx,
											"Please enter valid email address.",
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.negativeButton("Cancel",
						new CustomDialog.OnNegativeButtonClick() {
							// Cancel does nothing beyond the dialog's own handling; no request is
							// made.
							@Override
							public void negativeButtonClick(CustomDialog dialog) {
							}
						}).show();

	}


	/**
	 * Opens the gallery only when a connection is available, passing its name, the fromgal flag
	 * and the module id.
	 */
	static void gallery(String txt,Context context, int mModuleId) {
		if (Globals.haveInternet(context)) {
			Intent i = new Intent(context, Gallery.class);
			i.putExtra("galName", txt);
			i.putExtra("fromgal", true);
			i.putExtra("module_id", mModuleId);

			context.startActivity(i);
		} else {
			Utils.showIosAlert((Activity) context, "",
					"Please check your internet connection.");
		}
	}

	/**
	 * mPosition is not read; the list opens with an empty slc_id and the fromTeamMenu flag set.
	 */
	static void staff(Context ctx, int moduleId, int mPosition) {
		if (Globals.haveInternet(ctx)) {
			Intent i = new Intent(ctx, Staff2List.class);
			i.putExtra("title", "Staff");
			i.putExtra("slc_id", "");
			i.putExtra("module_id", moduleId);
			i.putExtra("fromTeamMenu", true);
			ctx.startActivity(i);
		} else {
			Utils.showIosAlert((Activity) ctx, "",
					"Please check your internet connection.");
		}
	}
	/**
	 * Names and ids are filled in parallel, so index i in both lists describes the same module.
	 */
	static List<String> dynListItems = new ArrayList<String>();
	static List<Integer> dynListvalues = new ArrayList<Integer>();
	static CharSequence[] dynCharSequenceItems;
	/**
	 * Chooses which screen a picked item opens; it is set on every dyService call.
	 */
	static String moduleType="";
	public static void dyService(String type, List<ModuleModel> list) {
		moduleType=type;
		// Set on every call, including one where the list turns out to be empty.
		Globals.fromApptorMenu=true;
		// Clearing first keeps entries from an earlier call out of this chooser.
		dynListItems.clear();
		dynListvalues.clear();
		dynCharSequenceItems = null;

		int size = list.size();
		for (int i = 0; i < size; i++) {
			ModuleModel temp = list.get(i);
			String txt = temp.getModule_name();
			int moduleId = temp.getModule_id();
			dynListItems.add(txt);
			dynListvalues.add(moduleId);
		}
		if (dynListItems.size() > 0) {
			dynCharSequenceItems = dynListItems
					.toArray(new CharSequence[dynListItems.size()]);
			Log.d("size", dynCharSequenceItems.length + "");
			// With two or more modules the user picks one. The click handler reads the static
			// lists when tapped, so another dyService call before the tap would change what the
			// index points to.
			if (dynCharSequenceItems.length > 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle("Choose an option to continue");
				builder.setItems(dynCharSequenceItems,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								// Recognised types are Service, Gallery, Events, Staff and
								// Specials; any other type makes a tap do nothing.
								if (moduleType.equals("Service")) {
									ctx.startActivity(new Intent(ctx, Menu.class)
											.putExtra("title",
													dynListItems.get(item)
															.toString())
											.putExtra("module_id",
													dynListvalues.get(item)));
								} else if (moduleType.equals("Gallery")) {
									gallery(dynListItems.get(item).toString(),ctx,dynListvalues.get(item));
								} else if (moduleType.equals("Events")) {
									ctx.startActivity(new Intent(ctx, EventsList.class)
											.putExtra("title",
													dynListItems.get(item)
															.toString())
											.putExtra("module_id",
													dynListvalues.get(item)));
								} else if (moduleType.equals("Staff")) {
									Log.d("size",String.valueOf(dynListvalues.get(item))+"");
									staff(ctx,dynListvalues.get(item),0);
								}else if (moduleType.equals("Specials")) {
									ctx.startActivity(new Intent(ctx, Specials.class)
											.putExtra("title",
													dynListItems.get(item)
															.toString())
											.putExtra("module_id",
													dynListvalues.get(item)));
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// With exactly one module, e.g. ["Spa"] with id [7], the matching screen opens
				// directly with title "Spa" and module_id 7.
				if (moduleType.equals("Service")) {
					ctx.startActivity(new Intent(ctx, Menu.class)
							.putExtra("title",
									dynListItems.get(0)
											.toString())
							.putExtra("module_id",
									dynListvalues.get(0)));
				} else if (moduleType.equals("Gallery")) {
					gallery(dynListItems.get(0).toString(),ctx,dynListvalues.get(0));
				} else if (moduleType.equals("Events")) {
					ctx.startActivity(new Intent(ctx, EventsList.class)
							.putExtra("title",
									dynListItems.get(0).toString())
							.putExtra("module_id",
									dynListvalues.get(0)));
				} else if (moduleType.equals("Staff")) {
					Log.d("size",String.valueOf(dynListvalues.get(0))+"");
					staff(ctx,dynListvalues.get(0),0);
				}else if (moduleType.equals("Specials")) {
					ctx.startActivity(new Intent(ctx, Specials.class)
							.putExtra("title",
									dynListItems.get(0).toString())
							.putExtra("module_id",
									dynListvalues.get(0)));
				}
				}
		} else {
			// An empty list shows "Not found" with the module type as the alert title.
			Utils.showIosAlert((Activity) ctx, moduleType, "Not found");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ourteam:
			// The size is placed in the log tag, and the message is empty.
			Log.d("Staff list "+Globals.staff2.size(),"");
			dyService("Staff",Globals.staff2);
			break;
		case R.id.newsletter:
			newsLetterDialog();
			break;

		default:
			break;
		}

	}
}
