/*
 * Loads one gallery module's entries from the server into the static lists that GalleryUrlActivity
 * displays. onCreate empties the lists, lets the parent build the screen, stores the module id in
 * Globals.GALLERY_ID and starts GetGallery. GetGallery parses the reply on the UI thread and then
 * tells the adapter to redraw.
 */
package com.fenvarix.avenueapothecary.gallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.utilslib.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// A gallery module (extras galName, fromgal, module_id): loads its images, then shows them.
public class Gallery extends GalleryUrlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // New lists are assigned before super.onCreate, so the adapter it creates never shows a
        // previous gallery's entries.
        items = new ArrayList<String>();
        itemNames = new ArrayList<String>();
        itemdesc = new ArrayList<String>();
        super.onCreate(savedInstanceState);
        // Set to 0 when the extra is missing, and always set before the fetch is started.
        Globals.GALLERY_ID = getIntent().getIntExtra("module_id", 0);
        new GetGallery().execute();
    }

    @Override
    protected String getGalleryTitle() {
        return getIntent().getStringExtra("galName");
    }

    class GetGallery extends AsyncTask<Void, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(Gallery.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return ServerMethod.getSourceCode(Globals.getGalleryURL());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getString throws on a missing key, which ends the parse; entries added
                    // before that point stay.
                    items.add(obj.getString("gallery_image"));
                    itemNames.add(obj.getString("gallery_title"));
                    itemdesc.add(obj.getString("gallery_description"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty result, including a failed request, reaches the "No images found." alert.
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                Utils.showIosAlertAndGoBack(Gallery.this, "Gallery", "No images found.");
            }
        }
    }
}
