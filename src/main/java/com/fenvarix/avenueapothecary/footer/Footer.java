/*
 * Footer bar that inflates R.layout.footer into itself and turns its three image views into
 * contact actions: a phone call, an email chooser and directions to the coordinates in SpaHome.
 * The host must pass its Activity through setActivity before any tap, because every click handler
 * starts its call or intent from that stored Activity.
 */
package com.fenvarix.avenueapothecary.footer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvarix.avenueapothecary.Call;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;

public class Footer extends LinearLayout  {

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.footer, this, true);
		call = (ImageView) findViewById(R.id.footer_call);
		mail = (ImageView) findViewById(R.id.footer_mail);
		directions = (ImageView) findViewById(R.id.footer_directions);
		call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new Call().call(mActivity);
			}
		});
		mail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a send intent whose recipient array holds only SpaHome.emailString, with
				// a fixed subject, then wraps it in a chooser so the user picks the mail app.
				Intent iMail = new Intent(android.content.Intent.ACTION_SEND);
				iMail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				iMail.setType("plain/text");
				iMail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
						SpaHome.emailString });
				iMail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Contact Form from App");
				mActivity.startActivity(Intent.createChooser(iMail, "Send mail via"));
			}
		});
		directions.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				directions();
			}
		});
	}
	private Activity mActivity;
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	
	private ImageView call, mail, directions;
	void directions(){ 
		// The destination is the bare "lat,lon" pair, so 40.1 and -75.2 give "40.1,-75.2", which
		// is appended as-is to the query of either URI form below.
		String address = SpaHome.lat + "," + SpaHome.lon;
		String uri = null;
		// Kindle Fire gets a web maps link instead of a navigation URI
		if(Globals.isKindleFire()){
			uri = "http://maps.google.com/?q=" + address;	
		}else{
			uri = "google.navigation:q=" + address;
		}
		 
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		mActivity.startActivity(intent); 
	}
}
