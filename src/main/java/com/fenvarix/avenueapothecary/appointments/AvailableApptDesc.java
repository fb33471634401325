/*
 * Shows an appointment's description text from the "apptdesc" intent extra under an "APPT INFO"
 * header. It also wires an add-to-calendar button, which is hidden here. On click, the button
 * reads the appointment in the static obj and opens a calendar event editor around its time. obj
 * must be set from outside before that click, because the handler reads it directly.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AvailableApptDesc extends Activity
{
	TextView tv;
	String desc;
	Button addToCal;
	/**
	 * Shared across instances; assigned from outside and read only inside the button's click
	 * handler.
	 */
	public static AvailableApptObj obj;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.apptdesc);
	    Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "APPT INFO");
        desc=getIntent().getStringExtra("apptdesc");
        tv=(TextView)findViewById(R.id.textView2);
        addToCal=(Button)findViewById(R.id.button1);
        tv.setText(desc);
        addToCal.setVisibility(View.GONE);
        addToCal.setOnClickListener(new View.OnClickListener()
		{
			  public void onClick(View v)
			  {
				  String date=obj.getDate()+" "+obj.getTime();
				  Date d=null;
				  // Expects a two-digit month and day, a four-digit year, then a 12-hour time with
				  // an AM/PM marker, matching the "date time" text that the list screen builds.
				  SimpleDateFormat f=new SimpleDateFormat("MM/dd/yyyy hh:mm a");

				   try
					{
						d=f.parse(date);
						System.out.println(d);
							
					} 
				   catch (ParseException e)
					{
						e.printStackTrace();
					}
				   
				   // ACTION_EDIT with the calendar event item type asks a calendar app to open a
				   // prefilled event editor instead of saving silently.
				   Intent intent = new Intent(Intent.ACTION_EDIT);
				   intent.setType("vnd.android.cursor.item/event");
				   // event spans 30 minutes before to 30 minutes after the appointment time
				   intent.putExtra("beginTime", (d.getTime()-30*60*1000));
				   intent.putExtra("allDay", false);
				   // 30*60*1000 is 1,800,000 ms, so the event lasts one hour in total.
				   intent.putExtra("endTime", (d.getTime()+30*60*1000));
				   intent.putExtra("title", "Appointment of "+getResources().getString(R.string.app_name));
				   intent.putExtra("description", obj.getService());
				   startActivity(intent);
			  }
		});
	}
}
