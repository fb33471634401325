/*
 * Lists last-minute appointments from the static availableApt list, which is shared with BookAppt.
 * Each row has a Book button and a tap that shows a details dialog. Both paths start BookAppt with
 * the appointment id and the row position. The static ct holds the live instance so BookAppt can
 * finish this screen after a booking succeeds. onResume refreshes the adapter, so an entry that
 * BookAppt removed disappears on return.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

import java.util.ArrayList;

public class AvailableApptList extends Activity 
{
	/**
	 * Filled elsewhere. Row positions index straight into it and are passed to BookAppt, so its
	 * order must not change while BookAppt is open.
	 */
	public static ArrayList<AvailableApptObj> availableApt=new ArrayList<AvailableApptObj>();
	ListView listView;
	AvailableApptsAdapter aptAdapter;
	EditText mName,mEmailAddress,mPhone;
	Button mSubmit;
	String name,phone,email;
	/**
	 * Read by BookAppt to finish this screen; null once this instance is destroyed.
	 */
	static Context ct;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.available_appts);
		// Set before the adapter is built, because the adapter and popUP both use ct as their
		// context.
		ct = this;
		
		Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "LAST MINUTE APPTS");
		
        listView = (ListView) findViewById(R.id.availableapptsList);
        aptAdapter = new AvailableApptsAdapter(ct);
        listView.setAdapter(aptAdapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebinds rows after returning from BookAppt, which may have removed the booked entry from
		// availableApt.
		aptAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears only if ct still points to this instance, so a newer list screen's reference
		// survives.
		if (ct == this)
			ct = null;
	}

	/**
	 * Reads availableApt directly and keeps no copy, so the row count always follows the shared
	 * list.
	 */
	class AvailableApptsAdapter extends BaseAdapter
	{
		Context c;
		LayoutInflater li;
		
		/**
		 * Overwritten on every getView call; the listeners capture position, not these fields.
		 */
		TextView mApptName, service, mDate;
		LinearLayout mDesc;
		Button mBook;
		
		public AvailableApptsAdapter(Context context)
		{
			this.c = context;
		}
		
		@Override
		public int getCount() 
		{
			return availableApt.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the boxed index, not the appointment; callers must index availableApt
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a fresh row on every call without reusing convertView, so the listeners set
			// below always belong to this row.
			View view = li.inflate(R.layout.available_appt_listitem, null);
			
			mApptName = (TextView) view.findViewById(R.id.appt_name);
			service = (TextView) view.findViewById(R.id.service);
			mDate = (TextView) view.findViewById(R.id.date_time);
			mBook = (Button) view.findViewById(R.id.bookBtn);
			mDesc = (LinearLayout) view.findViewById(R.id.desc);
			
			// The title joins service and provider; for example, service "Massage" and provider
			// "X" give "Massage with X".
			mApptName.setText(availableApt.get(position).getService() + " with " + availableApt.get(position).getWith());
			service.setText(availableApt.get(position).getWith());
			// Date and time are joined with one space.
			mDate.setText(availableApt.get(position).getDate() + " " + availableApt.get(position).getTime());
			
			mBook.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(AvailableApptList.this, BookAppt.class);
					intent.putExtra("appt_id", availableApt.get(position).getAppt_id());
					intent.putExtra("pos", position);
					AvailableApptList.this.startActivity(intent);
				}
			});
			
			view.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					// Stores the tapped appointment for AvailableApptDesc to read later.
					AvailableApptDesc.obj=availableApt.get(position);

					// Builds labelled sections for service, time, provider and notes, separated by
					// blank lines.
					String desc="Service : "+availableApt.get(position).getService()+
							 "\n\nTime : "+availableApt.get(position).getDate()+
							 " "+availableApt.get(position).getTime()+
							 "\n\nService Provider : "+availableApt.get(position).getWith()+
							 "\n\nNotes : "+availableApt.get(position).getNotes();
					
					popUP(availableApt.get(position).getService() + " with " + availableApt.get(position).getWith(),
							desc, availableApt.get(position).getAppt_id(), position);
				}
			});
			return view;
		}		
	}
	
	/**
	 * Builds the details dialog on ct. "Book" closes it and starts BookAppt with the same extras
	 * as the row's Book button, while "Close" only dismisses it.
	 */
	void popUP(String title, String message, final String apptId,final int pos)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ct, android.R.style.Theme_Holo_Light_Dialog);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		
		builder.setPositiveButton("Book", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
				
				Intent intent = new Intent(AvailableApptList.this, BookAppt.class);
				intent.putExtra("appt_id", apptId);
				intent.putExtra("pos", pos);
				AvailableApptList.this.startActivity(intent);
			}
		});
		
		builder.setNegativeButton("Close", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		
		AlertDialog alert = builder.create();
		// Replaces the dialog window's default background with a transparent one before showing.
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alert.show();
	}
}
