/*
 * Downloads the specials for one salon and module, lists their titles, and opens SpecialsImage
 * with the details of a tapped item. onCreate reads salon_id, module_id and title from the intent
 * and starts DownloadFilesTask. The task clears mylist, fills it from the server's JSON array in
 * the background, and then attaches SpecialsAdapter. The adapter reads the same mylist maps, keyed
 * by the JSON field names. A tap also copies the image, title and description into Globals.
 */
package com.fenvarix.avenueapothecary.modules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Specials extends DynamicPermissionsActivity {

    ListView lv;
    SpecialsAdapter adapter;
    Context ctx;
    List<String> list;
    int module_id = 0;
    String titleStr = "";
    int salon_id = 0;
    /**
     * One map per special, keyed by specials_id, specials_title, specials_description,
     * specials_image and unique_code.
     */
    ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specials);
        lv = (ListView) findViewById(R.id.listView1);
        ctx = this;
        // If the intent has no extras the exception is only logged and the defaults stay: 0 for
        // both ids and an empty title.
        try {
            Bundle in = getIntent().getExtras();
            module_id = in.getInt("module_id");
            titleStr = in.getString("title");
            salon_id = in.getInt("salon_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, titleStr);

        Footer f = (Footer) findViewById(R.id.footer);
        f.setActivity(this);

        // The list is filled and the adapter attached only when this task finishes.
        new DownloadFilesTask().execute();

    }

    /**
     * Builds a new row for each position from mylist and ignores convertView.
     */
    class SpecialsAdapter extends BaseAdapter {

        TextView title;
        Context ct;
        LayoutInflater li;
        ImageView arrow;

        public SpecialsAdapter(Context ct) {
            this.ct = ct;

        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            li = (LayoutInflater) ct.getSystemService(LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.special_listitem, null);

            title = (TextView) convertView.findViewById(R.id.sp_title);
            arrow = (ImageView) convertView.findViewById(R.id.sp_arrow);

            title.setText(mylist.get(position).get("specials_title"));

            // The whole row is clickable, not just the arrow image.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Special_Image is cleared first and then set to the raw image value from the
                    // server, the same value passed as the "image" extra.
                    Globals.Special_Image = "";

                    Intent gotoimg = new Intent(Specials.this, SpecialsImage.class);
                    gotoimg.putExtra("image", mylist.get(position).get("specials_image"));
                    gotoimg.putExtra("unique_code", mylist.get(position).get("unique_code"));
                    Globals.Special_Image = mylist.get(position).get("specials_image");

                    gotoimg.putExtra("title", mylist.get(position).get("specials_title"));
                    gotoimg.putExtra("content", mylist.get(position).get("specials_description"));


                    // The title and description are also stored in Globals, alongside the extras
                    // sent to SpecialsImage.
                    Globals.Specials_Title = mylist.get(position).get("specials_title");
                    Globals.Specials_Desc = mylist.get(position).get("specials_description");

                    startActivity(gotoimg);
                }
            });

            return convertView;

        }

    }

    /**
     * Runs the specials download. It returns FALSE when parsing fails and null on success, and
     * onPostExecute treats anything other than FALSE as success.
     */
    private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The loading dialog is closed before any alert, whatever the result.
            pd.cancel();

            // A parse failure and an empty result both show an alert and leave the screen; only a
            // non-empty list is displayed.
            if (Boolean.FALSE.equals(result)) {
                Utils.showIosAlertAndGoBack(Specials.this, titleStr, "Error occured. Please try again later.");
            } else if (mylist.size() == 0) {
                Utils.showIosAlertAndGoBack(Specials.this, titleStr, "There are no " + titleStr + " currently. Please check back later.");
            } else {
                adapter = new SpecialsAdapter(ctx);
                lv.setAdapter(adapter);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(Specials.this);
            pd.setMessage("Loading..");
            pd.show();
            // Clearing here means each run replaces the previous entries instead of appending to
            // them.
            mylist.clear();
        }

        @Override
        protected Boolean doInBackground(Void... x) {

            // The URL ends with both ids and a trailing slash; for example, salon 12 and module 5
            // give SPECIALS_DYN + "12/5/".
            String url = Globals.SPECIALS_DYN
                    + salon_id + "/" +
                    module_id + "/";
            String sc = ServerMethod.getSourceCode(url);

            Log.d("EX", sc + "");

            try {
                JSONArray jArray = new JSONArray(sc);
                Log.d("EX", jArray.length() + "");
                // Every object must have all five fields; a missing one throws JSONException and
                // ends parsing.
                for (int i = 0; i < jArray.length(); i++) {

                    HashMap<String, String> sample = new HashMap<String, String>();
                    JSONObject jObject = jArray.getJSONObject(i);
                    sample.put("specials_id", jObject.getString("specials_id"));
                    sample.put("specials_title", jObject.getString("specials_title"));
                    sample.put("specials_description", jObject.getString("specials_description"));
                    sample.put("specials_image", jObject.getString("specials_image"));
                    sample.put("unique_code", jObject.getString("unique_code"));

                    mylist.add(sample);

                }
            } catch (JSONException e1) {
                // Entries added before the failure stay in mylist, but the result FALSE still
                // leads to the error alert.
                e1.printStackTrace();
                return false;
            }

            return null;
        }

    }

}
