/*
 * Lists the sub-menu entries that Menu left in Menu.subMenuItems and filters them as the user
 * types in the search box. A filter builds a new list from list_backup and puts it in list; the
 * adapter, the row buttons and the tap handler all read list, so row positions match what is
 * shown. When Globals.fromApptorMenu is false, tapping a row sends that service back to the caller
 * as the activity result. When it is true, rows show link, share and appointment buttons instead.
 * The dialog helpers lead to a result, a booking web page, a login screen or a reservation screen.
 */
package com.fenvarix.avenueapothecary.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Reservation;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.bookonline.BookOnline;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;

public class MenuSubCategory extends Activity {
	ListView lv;
	SampleAdapter adapter;
	Context ctx;
	/**
	 * Entries currently displayed; this holds either list_backup itself or the latest search
	 * result.
	 */
	ArrayList<MenuObj> list = new ArrayList<MenuObj>();
	/**
	 * Full, unfiltered entries. After onCreate this is the same object as Menu.subMenuItems, and
	 * the search only reads it.
	 */
	ArrayList<MenuObj> list_backup = new ArrayList<MenuObj>();
	/**
	 * Rebuilt on every text change, so an earlier result is never added to.
	 */
	ArrayList<MenuObj> search_list;
	EditText mSearch;
	String titleStr;
	/**
	 * Set in onCreate so that other code can reach the most recent instance of this screen.
	 */
	static Activity menusubactivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_subpage);
		ctx = this;
		menusubactivity = this;

		// Both fields refer to the same list object, so filtering works by reassigning list rather
		// than by removing items from it.
		list = Menu.subMenuItems;
		list_backup = list;

		// Keeps the soft keyboard hidden when the screen opens, even though the screen has a
		// search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		titleStr = getIntent().getStringExtra("title");
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, titleStr);
		mSearch = (EditText) findViewById(R.id.editSearch);

		lv = (ListView) findViewById(R.id.listview);
		adapter = new SampleAdapter(ctx);
		lv.setAdapter(adapter);
		mSearch.addTextChangedListener(textWatcher);
				
		// An empty sub-menu shows an alert and leaves the screen instead of showing an empty list.
		if(list.size()==0) {
			Utils.showIosAlertAndGoBack(this, titleStr, "There are no services currently. Please check back later.");
		}else {
			adapter = new SampleAdapter(ctx);
			lv.setAdapter(adapter);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {

				// A tap picks a service only outside the Apptor menu flow; otherwise only the
				// row's own buttons react.
				if (!Globals.fromApptorMenu) {

					Intent i = new Intent();
					// pos indexes the current list, so after a search the tap picks from the
					// filtered results.
					i.putExtra("requested_service", list.get(pos).title);
					i.putExtra("menu_id", list.get(pos).menuId);
					Log.d("!!!!!!!!!!", list.get(pos).title);
					i.putExtra("requested_service_cat", titleStr);
					Log.d("!!!!!!!!!!", titleStr);
					i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					// The caller receives the service title, its menu id and this screen's title
					// as the service category.
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

	}

	/**
	 * Offers three fixed durations and returns the chosen label, together with serviceStr, as the
	 * result, then closes. The position check admits every index of items. Dismissing the dialog
	 * without choosing sets no result.
	 */
	void selectDuration(final String serviceStr) {

		final String items[] = { "30 min", "60 min", "90 min" };

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Please select " + titleStr + " duration time");
		ab.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int pos) {
				if (pos == 0 || pos == 1 || pos == 2) {
					Intent i = new Intent();
					i.putExtra("requested_service", serviceStr);
					i.putExtra("duration_time", items[pos]);
					i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

		AlertDialog alert = ab.create();
		alert.show();

	}

	void bookOnline() {

		// Booking depends on a stored slc_id; a non-blank value after trimming opens the booking
		// screen directly. Otherwise LOGIN_SCREEN_TYPE 1 selects BookLogin and any other value
		// selects CustomLogin.
		Globals.LOGIN_TYPE = 3;

		boolean slcid = Globals.loadPreferences(ctx, "slc_id").trim().length() > 0 ? true
				: false;

		if (slcid) {
			startActivity(new Intent(ctx, BookOnline.class));
		} else {
			if (Globals.LOGIN_SCREEN_TYPE == 1) {
				startActivity(new Intent(ctx, BookLogin.class));
			} else {
				startActivity(new Intent(ctx, CustomLogin.class));
			}
		}

	}

	/**
	 * Lets the user choose between online booking and a reservation request for serviceStr.
	 */
	void multiOnlineAppt(final String serviceStr) {

		AlertDialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Please choose one");
		final CharSequence[] items = { "Book Online", "Request a new Appt" };
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					// A stored appt_url takes precedence; the in-app booking flow runs only when
					// that preference is empty.
					String request_appt_url = Globals.loadPreferences(ctx,
							"appt_url");
					if (request_appt_url.length() > 0) {
						SpaHome.loadUrlInWebView(ctx, "BookOnline",
								request_appt_url);
					} else {
						bookOnline();
					}
					break;
				case 1:
					// The reservation screen receives the service name under "service_name".
					Intent i = new Intent(ctx, Reservation.class);
					i.putExtra("service_name", serviceStr);
					startActivity(i);
					break;

				}
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Opens the stored appt_url in a web view; with no stored URL nothing happens. serviceStr is
	 * not read.
	 */
	public void requestAppt(String serviceStr) {	
		String request_appt_url = Globals.loadPreferences(ctx, "appt_url");
		if (request_appt_url.length() != 0)	
			Globals.loadUrlInWebView(ctx, "Book Online",
					request_appt_url);
	}

	/**
	 * Renders rows from the outer list field, so assigning a new list and calling
	 * notifyDataSetChanged is enough to show search results. Every getView call inflates a new row
	 * and ignores convertView. The view fields are overwritten for each row, so the click
	 * listeners look their entry up by position when clicked.
	 */
	class SampleAdapter extends BaseAdapter {

		TextView menu, desc, dols;
		LayoutInflater li;
		ImageView arrow, shareService, reqAppt;
		RelativeLayout rellayout;
		MenuObj obj;
		Context c;

		public SampleAdapter(Context c) {
			this.c = c;
		}

		@Override
		public int getCount() {
			return list.size();

		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entry; callers needing the entry read list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			li = (LayoutInflater) c.getSystemService(LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.menu_listitem, null);
			obj = list.get(position);

			menu = (TextView) convertView.findViewById(R.id.menutitle);
			desc = (TextView) convertView.findViewById(R.id.mendesc);
			dols = (TextView) convertView.findViewById(R.id.dols);
			arrow = (ImageView) convertView.findViewById(R.id.arrowId);
			shareService = (ImageView) convertView
					.findViewById(R.id.shareservice);
			reqAppt = (ImageView) convertView.findViewById(R.id.addappt);
			rellayout = (RelativeLayout) convertView
					.findViewById(R.id.rellayout);

			// These three buttons exist only for the Apptor menu flow.
			if (!Globals.fromApptorMenu) {
				arrow.setVisibility(View.GONE);
				shareService.setVisibility(View.GONE);
				reqAppt.setVisibility(View.GONE);
			}

			try {
				menu.setText(obj.title);
				desc.setText(obj.desc);
				dols.setText(obj.price);
				// The arrow is shown only when the entry has a file or a link to open; for
				// example, an empty file with a non-empty link still shows it and opens the link.
				if (obj.file.length() != 0 || obj.link.length() != 0) {
					arrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							MenuObj objects = list.get(position);
							String link = objects.file;

							// Prefer the attached file, fall back to the link
							if (link.length() == 0)
								link = objects.link;

							Intent intent = new Intent(Intent.ACTION_VIEW);

							intent.setData(Uri.parse(link));

							startActivity(intent);
						}
					});
				} else {
					arrow.setVisibility(View.GONE);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			shareService.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share text holds the salon name, the service title, description and
					// price, and a store link built from a base URL plus this app's package name.
					String message = "Check out the "
							+ Globals.SALON_NAME
							+ " service!"
							+ "\n\n"
							+ list.get(position).title
							+ "\n"
							+ list.get(position).desc
							+ "\n Price : "
							+ list.get(position).price
							+ "\n\nYou can download the app at "
							+ Globals.PLAY_STORE_SHARE
							+ ctx.getPackageName();
					// On Amazon devices the same text uses the Amazon store base URL instead.
					if (isKindleFire())
						message = "Check out the "
								+ Globals.SALON_NAME
								+ " service!"
								+ "\n\n"
								+ list.get(position).title
								+ "\n"
								+ list.get(position).desc
								+ "\n Price : "
								+ list.get(position).price
								+ "\n\nYou can download the app at "
								+ Globals.AMAZON_SHARE
								+ ctx.getPackageName();

					Intent shareIntent = new Intent(Intent.ACTION_SEND);

					shareIntent.setType("text/plain");

					String subject = Globals.SALON_NAME;

					shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							message);

					ctx.startActivity(Intent.createChooser(shareIntent,
							"Share via"));
				}
			});

			reqAppt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Passes the service as "service@" plus its title, together with the category
					// title and menu id.
					Globals.appts(Menu.menuactivity, MenuSubCategory.this,
							ctx, false, "service@" + list.get(position).title,
							titleStr, list.get(position).menuId);

				}
			});

			return convertView;
		}

	}

	/**
	 * Exact, case-sensitive match against the manufacturer string reported by the device.
	 */
	public static boolean isKindleFire() {
		return (Build.MANUFACTURER.equals("Amazon"));
	}

	@SuppressLint("DefaultLocale")
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			search_list = new ArrayList<MenuObj>();

			// Matching ignores case because both the query and each title are lowercased.
			String searchStr = mSearch.getText().toString().toLowerCase();

			// The trimmed length decides whether a filter applies, but contains uses the untrimmed
			// query, so surrounding spaces must also match.
			int length = searchStr.trim().length();

			for (int i = 0; i < list_backup.size(); i++) {

				String itemTitle = list_backup.get(i).title.toLowerCase();

				// Titles shorter than the query are skipped, since they cannot contain it. For
				// example, a query "fac" matches "Facial" because "facial" contains "fac".
				if (length <= itemTitle.length()) {

					if (itemTitle.contains(searchStr))
						search_list.add(list_backup.get(i));

				}

			}

			// A blank or spaces-only query restores the full list.
			if (length != 0)
				list = search_list;
			else
				list = list_backup;

			adapter.notifyDataSetChanged();
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

	};

}
