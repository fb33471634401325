/*
 * Lets the user build a list of services to book by picking a category, then a service, then "Any
 * employee" or a specific provider. Three AsyncTasks fetch data: categories on create, services
 * when a category is picked, and providers when "Specific employee" is picked. Each reply fills a
 * model list that runs parallel to a spinner's string list, which holds an extra prompt row at
 * index 0. So spinner row p maps to model index p - 1. Add appends a SelectedServices entry unless
 * its service id is already present, and Next passes the list to BookConfirm.
 */
package com.fenvarix.avenueapothecary.bookonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.integration.TermsAndConditions;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookOnline extends Activity {
    /**
     * Model list behind categoryData; because categoryData starts with a "Select Category" prompt,
     * categories.get(i) matches spinner row i + 1.
     */
    List<ServiceCategory> categories;
    List<String> categoryData;
    /**
     * Rows for showServices; between fetches it holds a single placeholder such as "Loading...."
     * or "No Services Found" instead of real services.
     */
    List<String> servicesData;
    List<Services> services;
    /**
     * Request parameters for GetServices and GetProviders, set on the UI thread just before each
     * task is started.
     */
    String categoryId, serviceId;
    Spinner showCategories, showServices, showProviders, showEmployees;
    /**
     * Fixed options for showEmployees; position 1 is treated as choosing a specific provider, and
     * employees[0] is the name stored when no provider is picked.
     */
    String[] employees = {"Any employee", "Specific employee"};
    Button mAddBtn, mNextBtn;
    TextView terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookonline);
        // Must be set before GetCategories starts, because its dialog, the adapters, the toasts
        // and the row inflation all use ctx.
        ctx = this;
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Book Online");
        // Lists are created before any task or listener can touch them; GetCategories appends to
        // categories without clearing it, so it relies on these starting empty.
        categories = new ArrayList<ServiceCategory>();
        categoryData = new ArrayList<String>();
        servicesData = new ArrayList<String>();
        services = new ArrayList<Services>();
        providersData = new ArrayList<String>();
        providers = new ArrayList<Providers>();
        selectedAppts = new ArrayList<SelectedServices>();

        //
        // initializing ui resources
        //

        showCategories = (Spinner) findViewById(R.id.categories);
        showServices = (Spinner) findViewById(R.id.services);
        showProviders = (Spinner) findViewById(R.id.providers);
        showEmployees = (Spinner) findViewById(R.id.employees);
        mAddBtn = (Button) findViewById(R.id.add);
        mNextBtn = (Button) findViewById(R.id.next);


        terms = (TextView) findViewById(R.id.terms);

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting TermsAndConditions Activity
                Intent intent = new Intent(BookOnline.this, TermsAndConditions.class);
                startActivity(intent);

            }
        });

        selectedApptsCounts = (TextView) findViewById(R.id.selected_appt_text);
        servicesLayout = (LinearLayout) findViewById(R.id.servicesLayout);

        // Categories are loaded once per onCreate; the category listener does nothing useful until
        // this fills the lists.
        new GetCategories().execute();

        //
        // Show Services
        //
        showCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long id) {
                // The size check avoids indexing while categories is still empty. Example:
                // choosing row 3 uses categories.get(2). Choosing the prompt row hides all
                // dependent spinners.
                if (categories.size() > 0
                        && showCategories.getSelectedItemPosition() > 0) {
                    showServices.setVisibility(View.VISIBLE);
                    // A one-row list whose text contains "loading" makes refreshServices disable
                    // the spinner until GetServices replaces the rows.
                    clearAndAdd(servicesData, "Loading....");
                    refreshServices(servicesData, showServices);
                    categoryId = categories.get(position - 1).getCategoryIid();
                    new GetServices().execute();
                } else {
                    showServices.setVisibility(View.GONE);
                    showEmployees.setVisibility(View.GONE);
                    showProviders.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //
        // Show EmployeesOptions
        //
        showServices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long id) {

                // Any real service row shows the Any/Specific choice; its adapter is rebuilt each
                // time, which puts showEmployees back on its first option.
                if (showServices.getSelectedItemPosition() > 0) {
                    showEmployees.setVisibility(View.VISIBLE);
                    refreshEmployees(employees, showEmployees);
                } else {
                    showEmployees.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //
        // Show Providers
        //
        showEmployees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long id) {
                // Position 1 is "Specific employee". Providers are fetched for the selected
                // service using the same p - 1 mapping. If no real service is selected, the
                // provider spinner stays on its loading row.
                if (position == 1) {
                    showProviders.setVisibility(View.VISIBLE);
                    clearAndAdd(providersData, "Loading...");
                    refreshServices(providersData, showProviders);
                    if (services.size() > 0 && showServices.getSelectedItemPosition() > 0) {
                        serviceId = services.get(showServices.getSelectedItemPosition() - 1).getService_iid();
                        new GetProviders().execute();
                    }

                } else {
                    showProviders.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // BookConfirm reads the appointments through its static selectedApptsList field;
                // this assigns the same list object, so changes made here afterwards are visible
                // there.
                if (selectedAppts.size() > 0) {
                    BookConfirm.selectedApptsList = selectedAppts;
                    startActivity(new Intent(BookOnline.this, BookConfirm.class));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Please add atleast 1 appointment to book");
                }
            }
        });

        //
        // Adding Service
        //
        mAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Index 0 is the prompt row. That case, and the case where services is empty,
                // falls through to a toast naming the step that is missing.
                int index = showServices.getSelectedItemPosition();
                if (services.size() > 0 && index != 0) {
                    String serviceName = "";
                    // This local shadows the serviceId field, so the field keeps the id last sent
                    // to GetProviders.
                    String serviceId = "";
                    String employeeName = "";
                    String employeeID = "";


                    serviceName = services.get(showServices.getSelectedItemPosition() - 1).getService_cdescript();
                    serviceId = services.get(showServices.getSelectedItemPosition() - 1).getService_iid();

                    // Duplicates are judged by service id alone, so the same service cannot be
                    // added twice even with a different employee.
                    boolean check = false;
                    for (int i = 0; i < selectedAppts.size(); i++) {
                        if (serviceId.equals(selectedAppts.get(i).getServiceId())) {
                            check = true;
                            break;
                        }
                    }

                    if(!check){
                        // Defaults to "Any employee" with id "0". These are replaced only when
                        // Specific employee is chosen and a provider row other than 0 is selected.
                        // Example: provider row 2 takes the full name and id of providers.get(1).
                        employeeName = employees[0];
                        employeeID = "0";
                        if (showEmployees.getSelectedItemPosition() == 1) {
                            if (showProviders.getSelectedItemPosition() != 0) {
                                employeeName = providers.get(showProviders.getSelectedItemPosition() - 1).getFirstname() + " " + providers.get(showProviders.getSelectedItemPosition() - 1).getLastname();
                                employeeID = providers.get(showProviders.getSelectedItemPosition() - 1).getEmployee_iid();
                            }
                        }
                        SelectedServices selectedServices = new SelectedServices();
                        selectedServices.setServiceName(serviceName);
                        selectedServices.setServiceId(serviceId);
                        selectedServices.setEmployeeId(employeeID);
                        selectedServices.setEmployeeName(employeeName);
                        selectedAppts.add(selectedServices);
                        selectedApptsCounts.setText("Selected Appointments : " + selectedAppts.size());
                        // Redraws the selected rows and puts the pickers back to their prompts,
                        // ready for the next entry.
                        resetLayout();
                    } else {
                        Toast.makeText(ctx, "You have already selected this service, Please add another service.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (showCategories.getSelectedItemPosition() == 0) {
                        Toast.makeText(ctx, "Please add category", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ctx, "Please select sevice", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Redraws one row per selected appointment, each with a delete icon tagged with the child
     * count at inflation time (0, 1, 2…), which equals its index in selectedAppts. A delete
     * removes that index from both the list and the layout, then redraws everything so later tags
     * are renumbered.
     */
    void resetLayout() {
        servicesLayout.removeAllViews();
        for (SelectedServices services : selectedAppts) {
            View sub = LayoutInflater.from(ctx).inflate(R.layout.services_layout, null);
            TextView name = (TextView) sub.findViewById(R.id.name);
            ImageView deleteIcon = (ImageView) sub.findViewById(R.id.delete);

            name.setText(services.getServiceName() + " with " + services.getEmployeeName());
            deleteIcon.setTag(servicesLayout.getChildCount());

            deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    selectedAppts.remove(index);
                    servicesLayout.removeViewAt(index);
                    selectedApptsCounts.setText("Selected Appointments : " + selectedAppts.size());
                    resetLayout();
                }
            });
            servicesLayout.addView(sub);
            // The spinner reset and hiding sit inside the loop, so they run only when at least one
            // appointment remains after the redraw.
            if (categoryData.size() != 0) {
                showCategories.setSelection(0);
            }
            if (servicesData.size() != 0) {
                showServices.setSelection(0);
            }
            showServices.setVisibility(View.GONE);
            showEmployees.setVisibility(View.GONE);
            showProviders.setVisibility(View.GONE);
        }
        // After the last row is deleted, the label goes back to "Add".
        if (selectedAppts.size() > 0) {
            mAddBtn.setText("Add More");
        } else {
            mAddBtn.setText("Add");
        }
    }

    /**
     * Static reference to the current activity, set in onCreate; each new BookOnline instance
     * overwrites it.
     */
    static Context ctx;
    List<Providers> providers;
    List<String> providersData;
    List<SelectedServices> selectedAppts;
    TextView selectedApptsCounts;
    LinearLayout servicesLayout;

    // Clearing data and adding one lines
    List<String> clearAndAdd(List<String> temp, String data) {
        // Works in place, so any adapter or field that already holds this list sees the
        // placeholder.
        temp.clear();
        temp.add(data);
        return temp;
    }

    /**
     * Used for the category, service and provider spinners alike. The spinner is enabled unless
     * the list is empty or its first row contains "loading" in any letter case, so a "No Services
     * Found" row leaves it enabled.
     */
    void refreshServices(List<String> list, Spinner spinner) {
        if (list.size() > 0) {
            if (!list.get(0).toLowerCase().contains("loading")) {
                spinner.setEnabled(true);
            } else {
                spinner.setEnabled(false);
            }
        } else {
            spinner.setEnabled(false);
        }
        try {
            // A new adapter is set each time, so the spinner's rows always reflect the list passed
            // in.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item, list);
            adapter.setDropDownViewResource(R.layout.bookonline_spinner_item);
            spinner.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same logic as refreshServices but for an array; with the employees values as written, the
     * first entry never contains "loading", so the spinner ends up enabled.
     */
    void refreshEmployees(String[] list, Spinner spinner) {
        if (list.length > 0) {
            if (!list[0].toLowerCase().contains("loading")) {
                spinner.setEnabled(true);
            } else {
                spinner.setEnabled(false);
            }
        } else {
            spinner.setEnabled(false);
        }
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item, list);
            adapter.setDropDownViewResource(R.layout.bookonline_spinner_item);
            spinner.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the services for the categoryId held when the task runs, then replaces both service
     * lists on the UI thread.
     */
    class GetServices extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String response = ServerMethod.getServices(Globals.URL_SERVICES, categoryId);
            Log.v("bookdebug", "response : " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            services.clear();
            servicesData.clear();
            // If parsing fails partway, the rows added so far stay. If it fails before the prompt
            // is added, servicesData is empty and becomes "No Services Found".
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray servicesJA = obj.getJSONArray("services");
                servicesData.add("Select Service");
                for (int k = 0; k < servicesJA.length(); k++) {
                    // This local shadows the services field, which is why the model list is
                    // reached below through BookOnline.this.services.
                    JSONObject services = servicesJA.getJSONObject(k);

                    Services service = new Services();
                    service.setService_iid(services.getString("service_iid"));
                    service.setService_cdescript(services.getString("service_cdescript"));

                    // The row label adds the m_from_to_price text after the description, while the
                    // model keeps only the id and description.
                    servicesData.add(services.getString("service_cdescript") + " " + services.getString("m_from_to_price"));
                    BookOnline.this.services.add(service);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (servicesData.size() == 0) {
                clearAndAdd(servicesData, "No Services Found");
            }
            refreshServices(servicesData, showServices);
        }
    }

    class GetCategories extends AsyncTask<Void, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(ctx);
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute runs.
            pd.setCancelable(false);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return ServerMethod.getSourceCode(Globals.URL_CATEGORIES);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray serviceTypes = obj.getJSONArray("servicetypes");
                // The prompt and rows are appended without clearing first, so running this task
                // twice would duplicate the categories.
                categoryData.add("Select Category");
                for (int i = 0; i < serviceTypes.length(); i++) {
                    JSONObject serviceType = serviceTypes.getJSONObject(i);

                    ServiceCategory serviceCategory = new ServiceCategory();
                    serviceCategory.setCategoryIid(serviceType.getString("category_iid"));
                    serviceCategory.setCategoryCclassname(serviceType.getString("category_cclassname"));
                    categoryData.add(serviceType.getString("category_cclassname"));
                    categories.add(serviceCategory);
                }
                refreshServices(categoryData, showCategories);
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure refreshServices is skipped, so the category spinner gets no
                // new rows, and an alert is shown instead.
                Utils.showIosAlert((Activity) ctx, "", "Cannot connect to the server. Please try again later.");
            }
        }
    }

    /**
     * Fetches the providers who offer the service in serviceId, then replaces both provider lists.
     */
    class GetProviders extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return ServerMethod.getProviders(Globals.URL_PROVIDERS, serviceId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            providers.clear();
            providersData.clear();
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray providersJA = obj.getJSONArray("serviceproviders");
                providersData.add("Select employee");
                for (int k = 0; k < providersJA.length(); k++) {
                    JSONObject s = providersJA.getJSONObject(k);
                    Providers p = new Providers();
                    p.setEmployee_iid(s.getString("employee_iid"));
                    p.setFirstname(s.getString("firstname"));
                    p.setLastname(s.getString("lastname"));
                    // The photo value is stored on the model, but the spinner row shows only the
                    // first and last name.
                    p.setUrl(s.getString("photo"));

                    providersData.add(s.getString("firstname") + " " + s.getString("lastname"));
                    providers.add(p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when parsing failed before the "Select employee" prompt was added.
            if (providersData.size() == 0) {
                clearAndAdd(providersData, "No Services Providers Found");
            }
            refreshServices(providersData, showProviders);
        }
    }
}
