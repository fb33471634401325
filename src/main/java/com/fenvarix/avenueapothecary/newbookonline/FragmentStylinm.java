/*
 * Fragment page that shows the services of one category, given as catid, in a ListView backed by
 * ServiceAdapter. On the first view creation it fetches the services in a background task and
 * parses them into the servicepojo field. Later view creations of the same instance reuse that
 * field without a new request, and when the page becomes visible it redraws the current adapter.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentStylinm extends Fragment {
	ListView listview;
	ProgressDialog pd;
	Servicepojo servicepojo;
	String catid;
	Context ctx;
	String slc_id;

	public FragmentStylinm() {
	}

	/**
	 * Storing catid in the arguments lets a copy rebuilt through the no-argument constructor read
	 * it back in onCreateView.
	 */
	public FragmentStylinm(String catid) {
		this.catid = catid;
		Bundle args = new Bundle();
		args.putString("catid", catid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_frag_style1, container, false);
		listview = (ListView) view.findViewById(R.id.list_view_service);
		catid = getArguments().getString("catid");
		slc_id = Globals.loadPreferences(getContext(), "slc_id");
		ctx = getActivity();
		// servicepojo outlives the view, so only a first view or an earlier failed parse leads to
		// a fetch.
		if (servicepojo == null) {
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Loading Services..");
			pd.setCancelable(false);
			new GetServices().execute();
		} else {
			if (servicepojo.services.size() > 0) {
				listview.setAdapter(new ServiceAdapter(getActivity(),
						servicepojo.services));
			}
		}
		return view;
	}

	public void updateListData() {
		// listview is null before the first onCreateView, and the visibility hint can arrive
		// before any view exists.
		ServiceAdapter adapter = (listview != null ? (ServiceAdapter) listview.getAdapter() : null);
		if (adapter != null) adapter.notifyDataSetChanged();
		Utils.log(this, "listview : " +listview);
		Utils.log(this, "adapter : " + adapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The support library's pager adapters call this when the page scrolls into view.
		if (isVisibleToUser) {
			updateListData();
		}
	}

	class GetServices extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the dialog if an earlier run left it showing.
			if (pd.isShowing()) {
				pd.cancel();
			}

			pd.show();
		}

		@Override
		protected String doInBackground(Void... param) {

			Log.d("InFrag", "Id!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + catid);
			String result = ServerMethod.getServicesub(
					com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/services/" + Globals.SALON_ID,slc_id,
					"" + catid, Globals.loadPreferences(ctx, "client_id"));
			try {
				// Runs off the main thread and sets servicepojo only when status is "1"; AsyncTask
				// makes that write visible to onPostExecute.
				JSONObject obj = new JSONObject(result);
				String status = obj.getString("status");
				if (status.equals("1")) {
					Gson gson = new Gson();
					servicepojo = gson.fromJson(result, Servicepojo.class);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("Result", result);

			Log.d("VRV@@@@@@@@@@@@@@@", "result@@@@@@@@@@@@@@@@@@@@@@@@@@@  "
					+ result);

			try {
				pd.dismiss();
			} catch (Exception e) {
			}
			if (result.length() > 0) {
				Log.e("VRV", "onPostExecute :: "+ServiceGlobals.service_idslist.size());
				try {
					// If parsing left servicepojo null, the NullPointerException is caught and
					// logged and no adapter is set.
					if (servicepojo.services.size() > 0) {
						listview.setAdapter(new ServiceAdapter(getActivity(),
								servicepojo.services));
					}
				} catch (Exception e) {
					Log.d("VRV@@@@@@@@@@@@@@@",
							"catch@@@@@@@@@@@@@@@@@@@@@@@@@@@  " + e.getMessage());
				}
			}
		}
	}
}
