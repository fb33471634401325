/*
 * Activity that shows service categories as action bar tabs over a ViewPager. onCreate empties the
 * shared Globals.mylist and Globals.mylistid lists, sets the header badge to the number of saved
 * services plus their add-ons, wires the cancel, back, cart and next buttons, attaches the pager
 * adapter and starts ServiceTypeAsync. That task fetches the service types, appends each
 * category's name and id to the two Globals lists, notifies the adapter and then adds one tab per
 * name. Tab selection moves the pager and page changes select the matching tab, so tab index and
 * page index must stay equal.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollService extends FragmentActivity implements

ActionBar.TabListener {
	TextView cancel, nextTV;
	ProgressDialog progressDialog;
	/**
	 * Static so the background task can read preferences and show alerts; onPostExecute casts it
	 * to Activity.
	 */
	public static Context ctx;
	String[] tabs;
	public static TextView textcount;

	List<Servicetype> serviceArray = new ArrayList<Servicetype>();

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	String client_id,slc_id;
	LinearLayout bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scroll_service1);
		ctx = ScrollService.this;
		// The task below appends to these lists and settabs adds a tab per entry, so entries left
		// from an earlier visit would produce duplicate tabs.
		if (Globals.mylist.size() > 0) {
			Globals.mylist.clear();
			Globals.mylistid.clear();
		}
		nextTV = (TextView) findViewById(R.id.nextTV);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), SpaHome.class);
				// Clearing the task leaves SpaHome as the only activity, dropping this booking
				// flow from the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();

			}
		});

		client_id = Globals.loadPreferences(ctx, "client_id");
		progressDialog = new ProgressDialog(ScrollService.this);
		progressDialog.setMessage("Loading Services..");
		// Not cancellable; it is dismissed only at the end of onPostExecute.
		progressDialog.setCancelable(false);

		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		

		/** Enabling Home button */
		actionBar.setHomeButtonEnabled(true);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setCustomView(R.layout.header1);
		
		View view = actionBar.getCustomView();
		 
		// change the background of ActionBar 
		
		 actionBar.setStackedBackgroundDrawable(getResources().getDrawable(
		 R.drawable.top_bar));
		TextView textView = (TextView) view.findViewById(R.id.title);

		textcount = (TextView) view.findViewById(R.id.textcount);

		// Each saved service counts once and each of its add-ons once more; for example two saved
		// services, the first with three add-ons, give 1 + 3 + 1 = 5 on the badge.
		try {
			JSONArray arrysub = new JSONArray();
			int icount = 0;

			// count the saved services together with their add-ons
			for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
				icount += 1;
				
			 Log.e("VRV",ServiceGlobals.savedList.get(i).ID+" ==> "+ServiceGlobals.savedList.get(i).NAME);
				
				for(int j=0;j<ServiceGlobals.savedList.get(i).maddonlist.size();j++)
				  {
					icount += 1;
					Log.d("VRV", ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId+" ==> "
							+ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName);
					  
				  }
			}
			
			// With nothing saved the badge is hidden and ServiceGlobals.count keeps whatever value
			// it already had.
			if (icount == 0) {
				textcount.setVisibility(View.INVISIBLE);

			} else {
				textcount.setVisibility(View.VISIBLE);
				textcount.setText("" + icount);
				ServiceGlobals.count = icount;

			}

		} catch (Exception e) {
			// Any failure while counting is only logged, leaving the badge as the layout defines
			// it.
			Log.i("VRV", "Exception :: " + e.getMessage());
		}

		textView.setText("Services");
		Typeface tfBold = Typeface.createFromAsset(getAssets(),
				"OpenSans-Bold.ttf");
		textView.setTypeface(tfBold);
		ImageView back = (ImageView) view.findViewById(R.id.abt_back_img);
		ImageView mCount = (ImageView) view.findViewById(R.id.count);
		mCount.setVisibility(View.VISIBLE);
		mCount.setImageResource(R.drawable.ic3);
		back.setBackground(getResources().getDrawable(R.drawable.backnew));
		 RelativeLayout cart = (RelativeLayout) view.findViewById(R.id.addcart);
		 cart.setVisibility(View.INVISIBLE);
		
		 LinearLayout back1 = (LinearLayout) view.findViewById(R.id.abt_back);
		 back1.setOnClickListener(new View.OnClickListener() {
			
		 @Override
		 public void onClick(View arg0) {
		
		
		 finish();
		 }
		 });
		
		cart.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View arg0) {
		 Intent intent = new Intent(ScrollService.this, ClearService.class);
		 startActivity(intent);
		 finish();
		 }
		 });


		nextTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Moving on to ServiceProviders requires at least one saved service; otherwise a
				// single-button dialog asks the user to pick one.
				if (ServiceGlobals.savedList.size() > 0) {

			          Intent intent=new Intent(ScrollService.this,ServiceProviders.class);
			          startActivity(intent);
					  

					
				} else {
					
					final Dialog dial = new Dialog(ScrollService.this);
					dial.setCancelable(false);

					dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dial.setContentView(R.layout.optionaldialog);

					TextView textDialog = (TextView) dial
							.findViewById(R.id.text_dialog);
					textDialog.setText("Please select at least one service");
					Button btnDialog = (Button) dial.findViewById(R.id.btn_dialog);
					View view1 = dial.findViewById(R.id.view1);
					dial.findViewById(R.id.view);
					// The dialog layout is reused with its second button and divider hidden so
					// only OK remains.
					view1.setVisibility(View.INVISIBLE);
					btnDialog.setText("OK");
					Button btn_cancel = (Button) dial.findViewById(R.id.cancel);
					btn_cancel.setVisibility(View.GONE);

					btnDialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dial.dismiss();

						}
					});

					dial.show();

				}

			}
		});

		// The adapter is attached before any category has loaded; the task calls
		// notifyDataSetChanged on it once the lists are filled.
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);

		 // Tab navigation is switched on now, but tabs are added only by settabs after the fetch
		 // completes.
		 actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		new ServiceTypeAsync().execute();

		// Together with onTabSelected this keeps pager and tabs in step in both directions.
		viewPager
				.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// on changing the page
						// make respected tab selected
						actionBar.setSelectedNavigationItem(position);

					}

				});
	}

	/**
	 * Adds one tab per entry of Globals.mylist in list order, so tab position i matches page i;
	 * calling it again would append a second set of tabs.
	 */
	public void settabs() {

		for (String tab_name : Globals.mylist) {

		actionBar.addTab(actionBar.newTab().setText(tab_name)

		.setTabListener(this));

		}

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	/**
	 * Loads the service types off the UI thread, then parses them and builds the tabs on the UI
	 * thread, showing the progress dialog meanwhile.
	 */
	class ServiceTypeAsync extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog.show();

		}

		@Override
		protected String doInBackground(Void... arg0) {


			// The request URL ends with the salon id, and the saved client id and salon id are
			// passed along with it.
			String response = ServerMethod
					.getServiceType(com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/servicetypes/" + Globals.SALON_ID,Globals.loadPreferences(ctx, "client_id"),""+Globals.SALON_ID);

			Log.d("mssg back",response);



			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);


			Log.d("mssg", result);
			Log.d("mssg", "" + Globals.mylist.size());

			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String status = obj.getString("status");
				// A status of "1" means success; any other value shows the server's message in an
				// alert and adds no categories.
				if (status.equals("1")) {
					JSONArray jarr = obj.getJSONArray("servicetypes");
					Servicetype serviceType;

					for (int i = 0; i < jarr.length(); i++) {
						serviceType = new Servicetype();
						JSONObject jobj = jarr.getJSONObject(i);
						serviceType.categoryIid = jobj.getString("category_iid");
						serviceType.categoryCclassname = jobj
								.getString("category_cclassname");
						// optString yields an empty string when the abbreviation is absent, while
						// the getString calls throw JSONException for a missing field, ending the
						// loop with the earlier entries kept.
						serviceType.categoryCabbreviation = jobj.optString("category_cabbreviation");

						// Name and id are appended at the same index, so Globals.mylistid.get(i)
						// is the id for tab i.
						Globals.mylist.add(jobj.getString("category_cclassname"));
						Globals.mylistid.add(jobj.getString("category_iid"));
						Log.d("mylist", jobj.getString("category_cclassname"));
						serviceArray.add(serviceType);

					}
					
				} else {
					Utils.showIosAlert((Activity) ctx, "",obj.getString("message"));
				}
			} catch (JSONException e) {
				// After a parse error the method still notifies the adapter, adds tabs for
				// whatever was parsed and dismisses the progress dialog.
				e.printStackTrace();
			}

			mAdapter.notifyDataSetChanged();
			settabs();
			progressDialog.dismiss();

		}

	}

}
