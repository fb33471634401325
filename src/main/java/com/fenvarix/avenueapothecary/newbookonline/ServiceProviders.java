/*
 * Lets the user pick a staff member for each service saved in ServiceGlobals.savedList. onCreate
 * wires the header buttons, shows the cart badge and starts ServiceTypeAsync. That task sends the
 * comma-joined saved service IDs to the service-providers endpoint and fills the list with one
 * EmployeeBean per returned service through ServiceProviderAdapter. onResume recounts services
 * plus add-ons into ServiceGlobals.count and fetches again when that total differs from the badge.
 * Next leads to BookingDateTime only once each saved service has a staffid.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviders extends FragmentActivity {
    String[] tabs;
    /**
     * Public static, so this field and textcount and ctx below are shared by every instance and
     * can be reached from other classes; each fetch replaces adp with a new adapter.
     */
    public static ServiceProviderAdapter adp;
    private ActionBar actionBar;
    ListView providerlist;
    List<Servicetype>serviceArray =new ArrayList<>();
    public static TextView textcount;
    TextView nextTV,title,cancel;
    /**
     * Reassigned in onCreate, so it holds the most recently created instance.
     */
    public static Context ctx;
    ProgressDialog progressDialog;
    String client_id,slc_id;
    ArrayList<EmployeeBean>emplist;
    RelativeLayout cartlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serviceproviderss);
        ctx=this;
        nextTV=(TextView)findViewById(R.id.nextTV);
        providerlist=(ListView)findViewById(R.id.providerlist);
        cartlist=(RelativeLayout)findViewById(R.id.cartlist);
        cartlist.setVisibility(View.INVISIBLE);
        title=(TextView)findViewById(R.id.title);
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        title.setTypeface(tf);
        cancel=(TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ServiceProviders.this,SpaHome.class);
                // NEW_TASK with CLEAR_TASK empties the whole back stack, so SpaHome becomes the
                // only activity and Back cannot return into the booking flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        client_id=Globals.loadPreferences(ctx, "client_id");
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading Services..");
        progressDialog.setCancelable(false);
        TextView tname=(TextView)findViewById(R.id.title);
        textcount=(TextView)findViewById(R.id.textcount);
        tname.setText("Service Providers");
        tname.setTextColor(Color.BLACK);
        ImageView back=(ImageView)findViewById(R.id.abt_back_img);
        ImageView count=(ImageView)findViewById(R.id.count);
        count.setVisibility(View.VISIBLE);
        count.setImageResource(R.drawable.ic3);
        back.setBackground(getResources().getDrawable(R.drawable.backnew));
        RelativeLayout ll=(RelativeLayout)findViewById(R.id.linearLayout1);
        // The badge gets its number only when the count is non-zero; onResume later parses this
        // same text as an integer to decide whether to refetch.
        if(ServiceGlobals.count== 0)
        {
            textcount.setVisibility(View.INVISIBLE);
        }
        else {
            textcount.setVisibility(View.VISIBLE);
            textcount.setText(ServiceGlobals.count + "");
        }
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every saved service needs a chosen staff member before continuing
                boolean noerror=false;
                // Stops at the first saved service without a staffid, so noerror ends true only if
                // every entry has one; for staff ids [a, null, b] it breaks at index 1 with false.
                // An empty list never enters the loop, so noerror stays false and the dialog is
                // shown.
                for(int i=0;i<ServiceGlobals.savedList.size();i++){
                    if(ServiceGlobals.savedList.get(i).staffid==null){
                        noerror=false;
                        break;}
                    else
                        noerror=true;
                }

                // Not cancelable and with the cancel button gone, the dialog can only be closed
                // through OK, and the user stays on this screen.
                if(noerror==false)
                {
                    final Dialog di = new Dialog(ServiceProviders.this);
                    di.setCancelable(false);
                    di.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    di.setContentView(R.layout.optionaldialog);
                    TextView t1 = (TextView)di.findViewById(R.id.text_dialog);
                    t1.setText("Please select a service provider");
                    Button btn =(Button) di.findViewById(R.id.btn_dialog);
                    View line = di.findViewById(R.id.view1);
                    View line1 = di.findViewById(R.id.view);
                    line.setVisibility(View.INVISIBLE);
                    btn.setText("OK");
                    Button cancel=(Button)di.findViewById(R.id.cancel);
                    cancel.setVisibility(View.GONE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            di.dismiss();
                        }
                    });
                    di.show();

                }
                else{
                    Intent intent=new Intent(getApplicationContext(),BookingDateTime.class);
                    startActivity(intent);
                }

            }
        });

        // First fetch on creation; onResume may start another one if the count has changed.
        new ServiceTypeAsync().execute();
        cartlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ServiceProviders.this,ClearService.class);
                intent.putExtra("finish","1");
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        try {
            JSONArray sidemenuArray = new JSONArray();
            int count=0;
            // Counts each saved service plus each of its add-ons; two services with one and zero
            // add-ons give 3.
            for(int i=0;i<ServiceGlobals.savedList.size();++i)
            {count++;
                Log.e("VRV",ServiceGlobals.savedList.get(i).ID+" ==> "+ServiceGlobals.savedList.get(i).NAME);
                for(int j=0;j<ServiceGlobals.savedList.get(i).maddonlist.size();++j) {count++;

            Log.d("VRV", ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId+" ==> "+ ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName);
                }
            }
                // Both branches store the new total in ServiceGlobals.count; they differ only in
                // whether the badge is visible.
                if (count==0) {

                    textcount.setVisibility(View.INVISIBLE);
                    ServiceGlobals.count=count;
                } else {
                    textcount.setVisibility(View.VISIBLE);
                    ServiceGlobals.count=count;
                }

            }
         catch (Exception e) {
        }

        // When the recomputed total no longer matches the badge, for example after items were
        // removed on another screen, the badge is updated and providers are fetched again for the
        // current saved list.
        if (ServiceGlobals.count ==Integer.parseInt(textcount.getText().toString()))
            textcount.setText(ServiceGlobals.count+"");
        else
        {
            textcount.setText(ServiceGlobals.count+"");
            new ServiceTypeAsync().execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class ServiceTypeAsync extends AsyncTask<Void, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Joins the saved service IDs with commas and no trailing separator; IDs 12 and 7 give
            // "12,7".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
                if (i == 0)
                    sb.append(ServiceGlobals.savedList.get(i).ID);
                else
                    sb.append("," + ServiceGlobals.savedList.get(i).ID);
            }
            // The endpoint path ends with the salon id, and the joined service IDs are passed
            // separately to ServerMethod.getServiceProviders.
            String url = com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/cherry_serviceproviders/" + Globals.SALON_ID;
            String response = ServerMethod.getServiceProviders(url, sb.toString().trim());
            Log.d("mssg back", response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("mssg",s);
            // The dialog is dismissed before parsing, so it closes even when the JSON is
            // malformed; a parse error is only printed and the list keeps its previous adapter.
            progressDialog.dismiss();
            try {
                JSONObject obj = new JSONObject(s);
                JSONArray array = obj.getJSONArray("serviceproviders");
                // Rebuilt on every fetch, one bean per entry of the "serviceproviders" array; the
                // employees value is kept as the raw string from the response.
                emplist=new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject inner = array.getJSONObject(i);
                    String serviceid = inner.getString("service_id");
                    String servicename = inner.getString("service_name");
                    String employees = inner.getString("employees");
                    EmployeeBean ob = new EmployeeBean();
                    ob.serviceId = serviceid;
                    ob.serviceName = servicename;
                    ob.employees = employees;
                    // Every row starts with isShow and isSelect set to true.
                    ob.isShow=true;
                    ob.isSelect=true;
                    emplist.add(ob);
                }

                adp=new ServiceProviderAdapter(ServiceProviders.this,emplist);
                providerlist.setAdapter(adp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
