/*
 * Lists the menu categories of one module, fetched as a JSON array, and on a tap loads that
 * category's sub-items before opening MenuSubCategory. The title and module id come from intent
 * extras and fall back to "Services" and 0. DownloadFilesTask fills mylist, which backs
 * SampleAdapter; DownloadSubCategory fills the static subMenuItems list, so it outlives this
 * instance and is filled before MenuSubCategory starts. A RESULT_OK from that screen is passed
 * back to this activity's caller, and then this activity closes too.
 */
package com.fenvarix.avenueapothecary.modules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends Activity {
    Context ctx;
    SampleAdapter adapter;
    ListView lv;
    String titleStr = "Services";
    TextView moduleTitle;
    int module_id;
    /**
     * Each map holds "menu_category_id" and "menu_category_title"; DownloadFilesTask clears and
     * rebuilds it.
     */
    ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String,String>>();
    String subCategText = "", subCategTitle = "";
    /**
     * Static, so every Menu instance shares it; each sub-category download clears and refills it.
     */
    static ArrayList<MenuObj> subMenuItems = new ArrayList<MenuObj>();
    /**
     * Points to the most recently created Menu; onDestroy clears it only while it still points to
     * the instance being destroyed.
     */
    static Activity menuactivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specials);
        ctx = this;
        menuactivity = this;
        lv = (ListView) findViewById(R.id.listView1);

        try{
            // With no extras, getExtras() returns null and the exception is swallowed, so titleStr
            // stays "Services" and module_id stays 0.
            titleStr = getIntent().getExtras().getString("title");
        }catch (Exception e) {
        }

        // Module Id
        try{
            module_id = getIntent().getExtras().getInt("module_id");
        }catch (Exception e) {
        }

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, titleStr);

        Footer f = (Footer) findViewById(R.id.footer);
        f.setActivity(this);

        new DownloadFilesTask().execute();
    }

    class SampleAdapter extends BaseAdapter
    {
        Context ct;
        LayoutInflater li;
        TextView title;
        ImageView arrow;
        String suburl;

        public SampleAdapter(Context activity) {
            this.ct = activity;
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the map; getView reads mylist directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            li =(LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v= li.inflate(R.layout.special_listitem, null);

            title = (TextView) v.findViewById(R.id.sp_title);
            arrow = (ImageView) v.findViewById(R.id.sp_arrow);

            title.setText(mylist.get(position).get("menu_category_title"));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> map = mylist.get(position);
                    subCategTitle = map.get("menu_category_title");
                    // For example, module 5 and category 12 give MENU_DETAILS_DYN + "5/12";
                    // subCategTitle is set first so onPostExecute can pass it as the title extra.
                    suburl = Globals.MENU_DETAILS_DYN + module_id +"/"+ map.get("menu_category_id");
                    DownloadSubCategory dsc = new DownloadSubCategory();
                    dsc.execute(suburl);
                }
            });
            return v;
        }
    }

    private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean>
    {
        ProgressDialog pd;
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // An empty list shows an alert naming the section, e.g. "There is no Services
            // currently. Please check back later.", instead of setting the adapter.
            pd.cancel();

            if(mylist.size() == 0){
                Utils.showIosAlertAndGoBack(Menu.this, "", "There is no " + titleStr + " currently. Please check back later.");
            }
            else
            {
                adapter = new SampleAdapter(ctx);
                lv.setAdapter(adapter);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the background fill, so running the task again does
            // not duplicate rows.
            mylist.clear();
            pd = new CustomProgressDialog(Menu.this);
            pd.setMessage("Loading..");
            pd.show();
        }
        @Override
        protected Boolean doInBackground(Void... params) {

            // The module id is followed by a slash, e.g. module 5 gives MENU_CATEGORY_DYN + "5/".
            String url = Globals.MENU_CATEGORY_DYN + module_id+"/";
            String str = ServerMethod.getSourceCode(url);

            try {
                JSONArray jArray;
                // A parse error is only printed; maps added before it stay, so a partly parsed
                // array still shows, and the null return is ignored by onPostExecute.
                jArray = new JSONArray(str);
                for(int h=0;h<jArray.length();h++)
                {
                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject jObject=jArray.getJSONObject(h);
                    map.put("menu_category_id", jObject.getString("menu_id"));
                    map.put("menu_category_title", jObject.getString("menu_title"));
                    mylist.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private class DownloadSubCategory extends AsyncTask<String, Integer, Boolean>
    {
        ProgressDialog pd;
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pd.cancel();
            // Only the explicit false from a JSON error stops here; success returns null, which
            // passes and opens the sub-category screen.
            if (Boolean.FALSE.equals(result)) {
                Utils.showIosAlert(Menu.this, "", "Error occured. Please try again later.");
                return;
            }
            Intent i = new Intent(Menu.this,MenuSubCategory.class);
            i.putExtra("title", subCategTitle);
            // Request code 111 is the one onActivityResult checks.
            startActivityForResult(i, 111);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(Menu.this);
            pd.setMessage("Loading..");
            pd.show();
        }
        @Override
        protected Boolean doInBackground(String... arg0) {

            String str = ServerMethod.getSourceCode(arg0[0]);
            // Reset to empty; nothing in this task fills it.
            subCategText = "";
            Globals.log(this, "arg0[0] : " +arg0[0]);
            try {
                JSONArray jArray;
                // Cleared before parsing, so after an error it holds only the items added before
                // the failure.
                subMenuItems.clear();
                jArray = new JSONArray(str);
                for(int h=0;h<jArray.length();h++)
                {
                    JSONObject jObject=jArray.getJSONObject(h);
                    MenuObj obj = new MenuObj();

                    obj.title = jObject.getString("sub_menu_title");
                    obj.desc = jObject.getString("sub_menu_description");
                    obj.price = jObject.getString("sub_menu_price");
                    obj.file = jObject.getString("sub_menu_file");
                    obj.link = jObject.getString("sub_menu_externallink");
                    // Every key is required; a missing one makes getString throw JSONException,
                    // which ends the load with false.
                    obj.menuId = jObject.getString("menu_id");

                    subMenuItems.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an older instance being destroyed from clearing the reference a newer Menu has
        // set.
        if (menuactivity == this)
            menuactivity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode == RESULT_OK )
        {
            // Only RESULT_OK from request 111 copies the result and data to this activity's caller
            // and finishes, so the screens close one after another; any other result leaves Menu
            // open.
            if( requestCode == 111 ) {
                setResult(resultCode, data);
                finish();
            }
        }
    }
}
