/*
 * Lists the staff of one module, fetched from the server as a JSON array, and either shows a
 * tapped member's description or returns their name to the caller. onCreate reads the extras and
 * starts GetStaff, which rebuilds the static staff2List on the UI thread and refreshes
 * StaffAdapter; the adapter's rows read that same list. Because the list is static it outlives the
 * activity and is shared with any other reader of Staff2List.staff2List. An empty result,
 * including a failed download or parse, shows the "No Staff found." alert through
 * showIosAlertAndGoBack.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Staff2List extends Activity {

    /**
     * Each GetStaff result replaces this list wholesale rather than clearing it, so a reference
     * held elsewhere keeps the old entries.
     */
    public static List<Staff2Obj> staff2List = new ArrayList<Staff2Obj>();

    ListView listView;
    StaffAdapter adapter;
    boolean fromTeamMenu;
    int module_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, getIntent().getStringExtra("title"));

        // Defaults to true, so a caller that omits the extra gets the alert behaviour rather than
        // a picker.
        fromTeamMenu = getIntent().getBooleanExtra("fromTeamMenu", true);
        // The default 0 is never used in a request, because the fetch below runs only when the
        // extra exists.
        module_id = getIntent().getIntExtra("module_id", 0);

        listView = (ListView) findViewById(R.id.staffList);
        adapter = new StaffAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes staff2List directly, and this matches the rows because getCount
                // and getView read the same list.
                Staff2Obj staff = staff2List.get(position);
                if (fromTeamMenu) {
                    Utils.showIosAlert(Staff2List.this, staff.getName(), staff.getDescription());
                } else {
                    // Picker mode: returns only the name, under extra "name", and closes.
                    Intent data = new Intent();
                    data.putExtra("name", staff.getName());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // Without module_id no request is made, and the list shows whatever staff2List already
        // holds from an earlier load.
        if (getIntent().hasExtra("module_id")) {
            new GetStaff().execute();
        }
    }

    class GetStaff extends AsyncTask<Void, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(Staff2List.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The URL is STAFF2_URL followed by the module id and a slash, so id 7 gives
            // STAFF2_URL + "7/".
            return ServerMethod.getSourceCode(Globals.STAFF2_URL + module_id + "/");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // A fresh list is assigned before parsing, so a failed download ("") or bad JSON
            // leaves it empty and leads to the no-staff alert.
            staff2List = new ArrayList<Staff2Obj>();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Staff2Obj staff2obj = new Staff2Obj();
                    // optString yields "" for a missing key, so absent fields never leave nulls in
                    // Staff2Obj.
                    staff2obj.setStaff_id(jsonObj.optString("staff_id"));
                    staff2obj.setName(jsonObj.optString("name"));
                    staff2obj.setDesignation(jsonObj.optString("designation"));
                    staff2obj.setImage(jsonObj.optString("image"));
                    staff2obj.setDescription(jsonObj.optString("description"));
                    staff2obj.setProduct1_name(jsonObj.optString("product1_name"));
                    staff2obj.setProduct1(jsonObj.optString("product1"));
                    staff2obj.setProduct2_name(jsonObj.optString("product2_name"));
                    staff2obj.setProduct2(jsonObj.optString("product2"));
                    staff2obj.setProduct3_name(jsonObj.optString("product3_name"));
                    staff2obj.setProduct3(jsonObj.optString("product3"));
                    staff2obj.setProduct4_name(jsonObj.optString("product4_name"));
                    staff2obj.setProduct4(jsonObj.optString("product4"));
                    staff2obj.setStaff_order(jsonObj.optString("staff_order"));
                    staff2obj.setEmail(jsonObj.optString("email"));
                    staff2obj.setPassword(jsonObj.optString("password"));
                    staff2obj.setPhone(jsonObj.optString("phone"));
                    staff2obj.setStatus(jsonObj.optString("status"));
                    staff2obj.setGallery_url(jsonObj.optString("gallery_url"));
                    staff2obj.setUrl(jsonObj.optString("url"));
                    staff2obj.setHours(jsonObj.optString("hours"));

                    String services = "";
                    // service is an optional array joined with commas: ["Cut", "Color"] becomes
                    // "Cut,Color", and a missing or empty array gives "".
                    JSONArray arr = jsonObj.optJSONArray("service");
                    if (arr != null) {
                        for (int k = 0; k < arr.length(); k++) {
                            services = k == 0 ? arr.getString(k) : services + "," + arr.getString(k);
                        }
                    }
                    staff2obj.setStaff_services(services);
                    staff2List.add(staff2obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            if (staff2List.size() == 0) {
                Utils.showIosAlertAndGoBack(Staff2List.this, "Staff", "No Staff found.");
            }
        }
    }

    class StaffAdapter extends BaseAdapter {
        LayoutInflater li;

        StaffAdapter(Context c) {
            li = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return staff2List.size();
        }

        @Override
        public Object getItem(int position) {
            return staff2List.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = li.inflate(R.layout.staff2_item, null);
            Staff2Obj staff = staff2List.get(position);
            ((TextView) view.findViewById(R.id.staff_name)).setText(staff.getName());
            ((TextView) view.findViewById(R.id.staff_designation)).setText(staff.getDesignation());
            String image = staff.getImage();
            // Picasso is called only for a non-empty URL. Rows without an image keep whatever the
            // layout's image view shows by default.
            if (image.length() > 0) {
                Picasso.get().load(image).into((ImageView) view.findViewById(R.id.staff_image));
            }
            return view;
        }
    }
}
