/*
 * Runs a scratch-off game. On create it saves today's date and posts the device's ANDROID_ID to
 * the trial URL. A successful trial reply enables a check request, which is sent on the first
 * scratch, or at once if the user already scratched. A check reply with random_number shows the
 * gift and the Claim button, and claim2 then opens a dialog that posts name, email and the code to
 * the submit URL. All replies arrive through checkReceiver, which tells them apart by whether
 * randomCode is set.
 */
package com.fenvarix.avenueapothecary.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.NetworkGlobals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.imagegallery.ImageLoader;
import com.fenvarix.utilslib.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ScratchOff extends Activity implements PaintView.FirstTouchListener {
	ImageView lotterypic;

	ImageLoader imageLoader;
	PaintView paintView;
	Context ctx;
	/**
	 * touch becomes true once the check request is sent; callWebService becomes true after a trial
	 * or check reply with status true.
	 */
	boolean touch=false, callWebService = false;
	TextView label;
	Button claim, claim2;
	/**
	 * Stays empty until a reply carries random_number; its emptiness decides whether the receiver
	 * parses JSON or expects the submit reply.
	 */
	String randomCode="", labelStr="";

	EditText name, email;

	/**
	 * Holds only the device id and is reused by firstTouched; the claim dialog builds its own
	 * list.
	 */
	List<NameValuePair> nameValuePairs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scratch_off);

		Header header = (Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, "SCRATCH OFF");

		paintView = (PaintView) findViewById(R.id.img1);		
		paintView.setOnFirstTouchListener(this);
		ctx = this;

		imageLoader = new ImageLoader(ctx);

		label = (TextView)findViewById(R.id.label);
		claim = (Button)findViewById(R.id.claim);
		claim2 = (Button)findViewById(R.id.claim2);
		lotterypic = (ImageView) findViewById(R.id.lottery_pic);

		randomCode = ""; labelStr="";

		String myanId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID); 
		Globals.log(ScratchOff.this, "androidId : "+myanId);
		Globals.savePreferences(this, "lotteryDate", getStringFromDate());

		nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("unique_device_id", myanId));

		if(Globals.haveInternet(ctx)){
			// The trial request is sent only when Globals.haveInternet is true; otherwise an alert
			// is shown and the screen goes back.
			new NetworkGlobals.PerformAsyncTaskProcess(2, ScratchOff.this, Globals.URL_LOTTERY_TRAIL, null, nameValuePairs, "scratchOff", checkReceiver, true).execute();
		}else{
			Utils.showIosAlertAndGoBack((Activity) ctx, "", "Please check your internet connection and try again later.", false);
		}

		claim2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup opens only after a winning reply has made claim visible, so randomCode
				// is set by then.
				if(claim.getVisibility()==View.VISIBLE){
					showPopup();
				}
			}
		});
	}

	void showPopup(){
		AlertDialog.Builder builder = new AlertDialog.Builder(ScratchOff.this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Claim your Gift");
		builder.setView(inflater.inflate(R.layout.lottery_popup, null))
		// Add action buttons
		.setPositiveButton("Claim", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The fields are looked up on the dialog because they live in the inflated popup
				// layout, not in the activity.
				AlertDialog alert = (AlertDialog) dialog;

				EditText name = (EditText)alert.findViewById(R.id.username);
				EditText email = (EditText)alert.findViewById(R.id.emailAddr);

				String name1 = name.getText().toString();
				String email1 = email.getText().toString();

				// An empty name or email shows an alert and no request is sent; the dialog has
				// already closed, so claim2 must be pressed again.
				if(name1.length() == 0 || email1.length() == 0){
					Utils.showIosAlert(ScratchOff.this, "Scratchoff", "Please enter all the fields", false);
				}else{
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("name", name1));
					nameValuePairs.add(new BasicNameValuePair("email", email1));
					nameValuePairs.add(new BasicNameValuePair("random_number", randomCode));

					new NetworkGlobals.PerformAsyncTaskProcess(2, ScratchOff.this, Globals.URL_LOTTERY_SUBMIT_WINNER, null, nameValuePairs, "scratchOff", checkReceiver, true).execute();
				}
			}
		});
		builder.show();
	}

	private String getStringFromDate(){
		// Locale.US keeps the date digits ASCII whatever the device locale, e.g. "2024-05-01".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Date nowDate = new Date();
		String date = dateFormat.format(nowDate);
		return date;
	}

	private BroadcastReceiver checkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver removes itself as soon as a reply arrives.
			LocalBroadcastManager.getInstance(ScratchOff.this).unregisterReceiver(checkReceiver);

			String message = intent.getStringExtra("message");
			Log.v("lotterydebug", "message : "+message);
			// A blank reply is ignored without any alert.
			if(message.trim().length() == 0){
				return;
			}

			try{
				if(randomCode.length() ==0){
					JSONObject obj = new JSONObject(message);
					// status false: if scratching has already started the server message goes on
					// the label, otherwise it is shown and the screen goes back.
					if(!obj.getBoolean("status")){
						Log.v("lotterydebug", "touch : "+touch);
						if(touch){
							label.setText(obj.getString("message"));
						}else{
							Utils.showIosAlertAndGoBack(ScratchOff.this, "", obj.getString("message"), false);
						}
					}else{
						// Set before calling firstTouched so that a scratch made before the trial
						// reply arrived, which was ignored because callWebService was still false,
						// now sends the check request.
						callWebService = true;
						if(paintView.calledFirstTouch) firstTouched();
						// The raw text is tested for the key before getString, so a status-true
						// reply without random_number leaves randomCode empty.
						if(message.contains("random_number")){
							randomCode = obj.getString("random_number");
							labelStr = "Congratulations!! You won \n"+obj.getString("gift")+
									"\nClick the Claim button below to claim your gift.";
							claim.setVisibility(View.VISIBLE);
							label.setText(labelStr);
						}
					}
				}else{
					// A submit reply counts as success only if it trims to exactly "1", e.g. "
					// 1\n"; anything else shows an error and keeps the screen open for another
					// try.
					if(message.length()==0 || !message.trim().equals("1")){
						Utils.showIosAlert(ScratchOff.this, "ScratchOff", "Error occured. Please try again later.", false);
					}else{
						Utils.showIosAlertAndGoBack(ScratchOff.this, "ScratchOff", "Congratulations. The voucher code has been emailed to you.", false);
					}
				}
			}catch(JSONException jse){
				jse.printStackTrace();
				Log.v("lotterydebug", "issue : "+jse.getMessage());
			}
		}
	};

	@Override
	public void firstTouched() {
		// Requires the trial to have succeeded and blocks repeats, so at most one check request is
		// sent.
		if(!touch && callWebService){
			touch = true;
			new NetworkGlobals.PerformAsyncTaskProcess(2, ScratchOff.this, Globals.URL_LOTTERY_CHECK, null, nameValuePairs, "scratchOff", checkReceiver, false).execute();
		}
	}
}
