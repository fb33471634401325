/*
 * Asks the user to confirm an appointment, using text from the "message" extra with its tap-here
 * prompt replaced by Yes/No instructions. Yes and No each set confirm to "1" or "0" and post it,
 * together with the appointment id and time taken from the comma-separated "values" extra. The
 * call row starts a phone call through Call. When the post finishes, an alert reports either a
 * connection failure, staying on the screen, or thanks, going back.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.Call;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ConfirmAppt extends Activity
{
	LinearLayout call;
	TextView message,no,yes;
	/**
	 * confirm is set by the Yes or No handler just before the task starts, and doInBackground
	 * reads it.
	 */
	String content,values,confirm;
	Context ctx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_appt);
		ctx=this;
		
		Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "CONFIRM APPT");
		
        Intent i=getIntent();
        content=i.getStringExtra("message");
        // Assumes the "message" extra is present, since replace is called on it directly.
        content=content.replace("Tap here for more details", "Click Yes if you are coming, or No if you can't.");
      
        values=i.getStringExtra("values");
		
        call=(LinearLayout)findViewById(R.id.capCall);
		no=(TextView)findViewById(R.id.capNo);
		yes=(TextView)findViewById(R.id.capYes);
		message=(TextView)findViewById(R.id.capText);
		
		message.setText(content);
		
		no.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				confirm="0";
				new Confirm_Appt().execute();
			}
		});
		
		yes.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				confirm="1";
				new Confirm_Appt().execute();				
			}
		});
		
		call.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				new Call().call(ctx);
			}
		});
		
	}
	
	
	 
	/**
	 * Reads the stream line by line, appending "\n" after each line, including the last; "a\nb"
	 * becomes "a\nb\n". An IOException while reading stops the loop and keeps what was read. The
	 * stream is closed in either case.
	 */
	public static String generateString(InputStream stream)
	{
	    InputStreamReader reader = new InputStreamReader(stream);
	    BufferedReader readerBuffered = new BufferedReader(reader);
	    StringBuilder stringBuilder = new StringBuilder();
	 
	    String line = null;
	    try {
	        while((line = readerBuffered.readLine()) != null)
	        {
	            stringBuilder.append(line+"\n");
	        }
	    } catch (IOException e)
	    	{
	        e.printStackTrace();
	    	}
	    try {
	        stream.close();        
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return stringBuilder.toString();
	}
	
	/**
	 * Leaves response null unless the server answers 200; onPostExecute relies on that null.
	 */
	class Confirm_Appt extends AsyncTask<Void,Void,Void>
	{
		String response;
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new CustomProgressDialog(ConfirmAppt.this);
			pd.setMessage("Loading..");
			pd.show();
			
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			// values needs at least three comma-separated parts, and element 0 is unused; for
			// example, "x,42,1030" gives ap_id "42" and time "1030".
			String arr[]=values.split(",");
			String ap_id,time;
			
			ap_id=arr[1];
			time=arr[2];
			HttpClient httpClient = new DefaultHttpClient();
		    	// The URL is Confirm_APT + ap_id + "/" + time + "/" + confirm + "/".
		    	HttpPost httpPost = new HttpPost(Globals.Confirm_APT+ap_id+"/"+time+"/"+confirm+"/");  
		    	Log.d("Trying to send","Trying to send data");
		    try 
				{
					
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					// Any other status code leaves response null, which is reported as a
					// connection failure.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						response = generateString(httpEntity.getContent());
						Log.d("Server response", response);
					}
				} catch (Exception e)
					{
					e.printStackTrace();
					}
		    // Runs after success or failure, releasing the client's connections.
		    httpClient.getConnectionManager().shutdown();
		       return null;
		       
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			pd.cancel();

			// A null response keeps the user here to retry; otherwise the thank-you alert also
			// goes back.
			if (response == null)
				Utils.showIosAlert(ConfirmAppt.this, "Appointment Status", "Cannot connect to the server. Please try again later.");
			else
				Utils.showIosAlertAndGoBack
				(ConfirmAppt.this,"Appointment Status","Thank you for your confirmation!");
		}
		
		
	}

}
