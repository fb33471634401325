/*
 * Drives the appointment request screen, Reservation, through Robolectric against the local
 * SalonServer, checking the paths a customer takes from the form to the server's appointment list.
 * Each test opens the form, either from the home tile or through the requestFor helper, which goes
 * through Globals.appts and then dismisses the opening notice and fills name, email and phone.
 * Child screens such as Menu, Staff2List, the cropper and speech input are started from recorded
 * intents, and their results are handed back by hand. Reservation.apptObj and
 * Reservation.statusInt are static, so a pending appointment set by one test can reach the next
 * Reservation unless it is cleared.
 */
package com.fenvarix.avenueapothecary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.appointments.ApptObj;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.modules.MenuSubCategory;
import com.fenvarix.avenueapothecary.pickerwidget.DateTimePicker;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationTest extends AppTestBase {

    /**
     * Runs before every test so that an appointment left in the static field by
     * pendingApptOpenedWithoutTopTitle does not carry into the next Reservation.
     */
    @Before
    public void noPendingAppt() {
        Reservation.apptObj = null;
    }

    /** Home tile ic1; a service through Menu and MenuSubCategory, a provider through Staff2List, a date; Send. */
    @Test
    public void requestFromHome() {
        SpaHome home = start(SpaHome.class);
        // The tile is tapped only once the home has saved its salon hours and its latest dialog is
        // closed, which shows that the salon config has loaded. The lambda reads getLatestDialog()
        // without a null check, so it relies on the home having shown a dialog.
        waitUntil(() -> !Globals.loadPreferences(home, "salonHours").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.ic1).performClick();
        Reservation r = start(Reservation.class, nextStarted(home));
        // Reservation shows this notice when it opens, and it must be closed before the form
        // fields are used.
        dialogWith("Once you have submitted").dismiss();
        fill(r, "Jane Doe", "jane@example.com", "555-555-0100");
        r.findViewById(R.id.request_ser).performClick();
        Intent toMenu = nextStarted(r);
        Menu menu = start(Menu.class, toMenu);
        ListView cats = menu.findViewById(R.id.listView1);
        waitUntil(() -> cats.getAdapter() != null);
        // This builds and clicks the row view at index 1, the second category, because Menu reacts
        // to clicks on its row views rather than to item clicks on the list.
        cats.getAdapter().getView(1, null, cats).performClick();
        Intent toSub = nextStarted(menu);
        MenuSubCategory sub = start(MenuSubCategory.class, toSub);
        ((ListView) sub.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Results are passed back innermost first: MenuSubCategory's result goes to Menu, and only
        // then does Menu have a result intent to pass on to Reservation.
        shadowOf(menu).receiveResult(toSub, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        shadowOf(r).receiveResult(toMenu, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        r.findViewById(R.id.providers).performClick();
        Intent toStaff = nextStarted(r);
        assertEquals("11720", toStaff.getStringExtra("menu_id")); // the facial is on the med spa menu too
        Staff2List staff = start(Staff2List.class, toStaff);
        ListView sl = staff.findViewById(R.id.staffList);
        waitUntil(() -> sl.getAdapter().getCount() > 0);
        sl.performItemClick(null, 0, 0);
        shadowOf(r).receiveResult(toStaff, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        // textOf gives each text line followed by a newline, so this checks that exactly one
        // service and one provider are listed, in that order.
        assertEquals("Signature Facial\nAnna Lee\n",
                textOf(r.findViewById(R.id.services_layout)) + textOf(r.findViewById(R.id.providers_layout)));
        // Twenty days ahead stays clear of the two-week limit that the refusals test hits with a
        // date three days ahead.
        pickDate(r, 20, Calendar.TUESDAY);
        r.findViewById(R.id.send).performClick();
        dialogWith("We will be in touch").findViewById(R.id.tv_ok).performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void refusals() {
        // An empty request string leaves the form with no service chosen, so asking for providers
        // is refused.
        Reservation r = requestFor("");
        r.findViewById(R.id.providers).performClick();
        dialogWith("Please select service").dismiss();
        // Each row holds a name, email, phone and the expected toast. The rows follow the order in
        // which Send checks its fields (name, phone, email, service), and each row fixes the fault
        // of the row before it, so the last row is valid apart from the missing service.
        String[][] cases = {{"", "jane@example.com", "555-555-0100", "Please enter name."},
                {"Jane", "jane@example.com", "555-01", "Please enter valid phone number"},
                {"Jane", "jane@", "555-555-0100", "Please enter valid email"},
                {"Jane", "jane@example.com", "555-555-0100", "Please select requested service"}};
        for (String[] c : cases) {
            fill(r, c[0], c[1], c[2]);
            r.findViewById(R.id.send).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The date text is kept so the test can show that the refused pick, three days ahead and
        // inside the two-week limit, leaves the field unchanged.
        String date = textOf(r.findViewById(R.id.dateTime));
        pickDate(r, 3, Calendar.WEDNESDAY);
        dialogWith("We can no longer accommodate online scheduling requests within two weeks");
        assertEquals(date, textOf(r.findViewById(R.id.dateTime)));
    }

    @Test
    public void closedDayRefusedBySalon() {
        Reservation r = requestFor("service@Color");
        // The Sunday is accepted by the date dialog; the closed-day refusal comes only when Send
        // is pressed.
        pickDate(r, 20, Calendar.SUNDAY);
        r.findViewById(R.id.send).performClick();
        dialogWith("Salon Closed. Please select another day").findViewById(R.id.tv_ok).performClick();
        // After the refusal the form stays open so that another day can be chosen.
        assertFalse(r.isFinishing());
    }

    /** A photo from the cropper: viewed, deleted, another one sent with the request. */
    @Test
    public void photoViewedDeletedAndSent() throws Exception {
        Reservation r = requestFor("service@Color");
        fill(r, "Pic Owner", "jane@example.com", "555-555-0100");
        // Both permissions are granted up front so that tapping the photo button goes straight to
        // the cropper instead of asking for permission.
        shadowOf(r.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachPhoto(r);
        View profile = r.findViewById(R.id.profile);
        profile.performClick();
        // Item 1 of the photo's menu opens the full-size view; item 0, used below, deletes the
        // photo after the positive button confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) full.findViewById(R.id.fullimage)).getDrawable());
        full.findViewById(R.id.btn_cancel).performClick();
        profile.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Deleting hides the thumbnail, and only then is a second photo attached, so the request
        // is sent with the replacement.
        waitUntil(() -> profile.getVisibility() == View.GONE);
        attachPhoto(r);
        pickDate(r, 20, Calendar.TUESDAY);
        r.findViewById(R.id.send).performClick();
        dialogWith("We will be in touch");
        String list = new ServerMethod().getAppointmentsList(Globals.APPT_LIST_DYN + "17/");
        // The list holds this request's name and a stored image name of the form appt_ followed by
        // digits and .jpg, which shows the photo was uploaded with the form.
        assertTrue(list, list.matches(".*\"user_name\":\"Pic Owner\".*\"image\":\"appt_\\d+\\.jpg\".*"));
    }

    @Test
    public void voiceInputHoursAndClose() {
        Reservation r = requestFor("service@Color");
        r.findViewById(R.id.name_mic).performClick();
        Intent speech = nextStarted(r);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // This hands back a recognizer result in the shape RecognizerIntent uses: a list of
        // candidates, of which the only one is written into the name field.
        shadowOf(r).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("Janet Roe"))));
        assertEquals("Janet Roe\n", textOf(r.findViewById(R.id.name)));
        // The hours dialog reads the "hours" preference when the button is tapped, so saving it
        // now is enough.
        Globals.savePreferences(r, "hours", "Mon-Sat 9:00 AM - 6:00 PM");
        r.findViewById(R.id.hours).performClick();
        dialogWith("Mon-Sat 9:00 AM - 6:00 PM");
        r.findViewById(R.id.close).performClick();
        assertTrue(r.isFinishing());
    }

    /** A pending appointment opened with no top title: a Cancel that gets no answer says so and stays; Update sends its service. */
    @Test
    public void pendingApptOpenedWithoutTopTitle() throws Exception {
        Reservation r = requestFor("service@Color");
        pickDate(r, 20, Calendar.TUESDAY);
        r.findViewById(R.id.send).performClick();
        dialogWith("We will be in touch").findViewById(R.id.tv_ok).performClick();
        // The newest appointment, which is the last in the list, is the one just sent; its id,
        // service and date are copied into an ApptObj the same way the appointment list would open
        // it.
        JSONArray list = new JSONArray(new ServerMethod().getAppointmentsList(Globals.APPT_LIST_DYN + "17/"));
        JSONObject a = list.getJSONObject(list.length() - 1);
        ApptObj appt = new ApptObj();
        appt.setApptId(a.getString("appointment_id"));
        appt.setName("Jane Doe");
        appt.setEmail("jane@example.com");
        appt.setPhone("555-555-0100");
        appt.setService(a.getString("user_service"));
        appt.setServiceProviders("");
        appt.setApptDate(a.getString("user_appoinment_date"));
        appt.setImage("");
        Reservation.apptObj = appt;
        // The static fields are set before start(), because Reservation reads them when it is
        // created, and it is started with no extras, so it has no top title.
        Reservation.statusInt = 2;
        r = start(Reservation.class);
        assertEquals("Color\n", textOf(r.findViewById(R.id.services_layout)));
        String url = Globals.APPT_ADD_DYN;
        // Pointing the add/edit URL at a path that gets no answer makes Cancel fail. The finally
        // block restores the URL so that Update below and later tests reach the server.
        Globals.APPT_ADD_DYN = LibGlobals.SERVER_URL + "down/";
        try {
            r.findViewById(R.id.clear).performClick();
            dialogWith("Error occured. Please try again.").findViewById(R.id.tv_ok).performClick();
        } finally {
            Globals.APPT_ADD_DYN = url;
        }
        // A failed cancel leaves the form open, and the same pending appointment is then sent with
        // Update.
        assertFalse(r.isFinishing());
        r.findViewById(R.id.send).performClick();
        dialogWith("We will be in touch").findViewById(R.id.tv_ok).performClick();
        assertTrue(r.isFinishing());
    }

    /** The form as MenuSubCategory's request button opens it (Globals.appts), filled in. */
    static Reservation requestFor(String request) {
        // A bare Activity serves as context and launcher for Globals.appts, which starts
        // Reservation from it; the started intent is read back from that host.
        Activity host = start(Activity.class);
        Globals.appts(host, host, host, false, request, "Hair", "5");
        Reservation r = start(Reservation.class, nextStarted(host));
        dialogWith("Once you have submitted").dismiss();
        fill(r, "Jane Doe", "jane@example.com", "555-555-0100");
        return r;
    }

    static void fill(Reservation r, String name, String email, String phone) {
        ((TextView) r.findViewById(R.id.name)).setText(name);
        ((TextView) r.findViewById(R.id.email)).setText(email);
        ((TextView) r.findViewById(R.id.phone)).setText(phone);
    }

    /** The date dialog set to the first such weekday at least days ahead, 11:00 AM. */
    static void pickDate(Reservation r, int days, int weekday) {
        r.findViewById(R.id.dateTime).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 11);
        c.set(Calendar.MINUTE, 0);
        ((DateTimePicker) d.findViewById(R.id.DateTimePicker)).updateDateTime(c);
        d.findViewById(R.id.SetDateTime).performClick();
    }

    static void attachPhoto(Reservation r) throws Exception {
        // A 4×4 JPEG in a temp file is enough image for the cropper to take and return.
        File f = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked image is preset on CropImageActivity before the tap, so the crop started from
        // reqappt_pic has a file to work on without a gallery.
        CropImageActivity.setPickedImage(Uri.fromFile(f));
        r.findViewById(R.id.reqappt_pic).performClick();
        Intent toCrop = nextStarted(r);
        CropImageActivity crop = start(CropImageActivity.class, toCrop);
        // The cropper's own result code and intent are forwarded unchanged, so Reservation handles
        // the result the way it would after a real crop.
        shadowOf(r).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
