/*
 * Shows the saved services through ClearAdapter and decides where to go when the user leaves, by
 * the back arrow or the system back key. If the intent extra "finish" is "1", it recounts every
 * saved service and addon into ServiceGlobals.count, then just closes, unless nothing is left, in
 * which case it opens ScrollService first. With any other value it opens ScrollService and closes.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import org.json.JSONArray;

public class ClearService extends Activity{
	
	TextView title;
	ListView clearlist;
	ClearAdapter adp;
	RelativeLayout back;
	/**
	 * Set from the intent; "1" means return to the caller instead of always opening ScrollService.
	 */
	String finish = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clearservice);
		
		clearlist=(ListView)findViewById(R.id.clearlist);
		title=(TextView)findViewById(R.id.title);
		Typeface.createFromAsset(getAssets(),
				"OpenSans-Bold.ttf");
		back=(RelativeLayout)findViewById(R.id.back);
		adp=new ClearAdapter(this);
		clearlist.setAdapter(adp);
		
		try{
			// getStringExtra yields null when the extra is absent; finish.equals then throws in
			// the handlers, and their catch opens ScrollService, the same result as any value
			// other than "1".
			finish = getIntent().getStringExtra("finish");
		}catch(Exception e){
			finish = "0";
		}

		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					if (finish.equals("1"))
					{
						try{
							new JSONArray();
							// recount the saved services and their addons
							int finalcount = 0;
							// Each service adds one and each of its addons adds one, so two
							// services, one with three addons, give 5.
							for (int i=0;i<ServiceGlobals.savedList.size();i++){
								finalcount = finalcount + 1;
								Log.e("VRV", 
										ServiceGlobals.savedList.get(i).ID +" ==> "+
										ServiceGlobals.savedList.get(i).NAME);
								for (int j = 0;j<ServiceGlobals.savedList.get(i).maddonlist.size();j++){
									finalcount = finalcount + 1;
									Log.d("VRV", 
											ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId+" ==> "+
											ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName);
								}
							}
							ServiceGlobals.count = finalcount;
						}catch(Exception e){
							Log.i("VRV", "Exception :: "+e.getMessage());
						}
						// With nothing saved, ScrollService is started before this screen closes.
						if (ServiceGlobals.count == 0)
						{
							Intent intent = new Intent(ClearService.this, ScrollService.class);
							startActivity(intent);
							finish();
						}else
						{
							finish();
						}
						
					}else 
					{
						Intent intent = new Intent(ClearService.this, ScrollService.class);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) 
				{
					Intent intent = new Intent(ClearService.this, ScrollService.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed already finishes the activity; the code below still starts
		// ScrollService where needed.
		super.onBackPressed();
		try
		{
			if (finish.equals("1"))
			{
				try{
					new JSONArray();
					// recount the saved services and their addons
					int finalcount = 0;
					// Same recount as the back-arrow handler, so a change to one must be made to
					// both to keep them alike.
					for (int i=0;i<ServiceGlobals.savedList.size();i++){
						finalcount = finalcount + 1;
						Log.e("VRV", 
								ServiceGlobals.savedList.get(i).ID +" ==> "+
								ServiceGlobals.savedList.get(i).NAME);
						for (int j = 0;j<ServiceGlobals.savedList.get(i).maddonlist.size();j++){
							finalcount = finalcount + 1;
							Log.d("VRV", 
									ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId+" ==> "+
									ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName);
						}
					}
					ServiceGlobals.count = finalcount;
				}catch(Exception e){
					Log.i("VRV", "Exception :: "+e.getMessage());
				}
				if (ServiceGlobals.count == 0)
				{
					Intent intent = new Intent(ClearService.this, ScrollService.class);
					startActivity(intent);
					finish();
				}else
				{
					finish();
				}
				
			}else 
			{
				Intent intent = new Intent(ClearService.this, ScrollService.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			Intent intent = new Intent(ClearService.this, ScrollService.class);
			startActivity(intent);
			finish();
		}
	}
}
