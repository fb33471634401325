/*
 * Integration tests for the signed-in account screens: confirmed, upcoming and past appointments,
 * the all-appointments menu, account balances, the last receipt, prescriptions, profile editing
 * with a photo, the wallet and referrals. The setup stores the client and slc ids in preferences
 * and in ConfirmAppts.clientId before each test, so every screen starts as the same signed-in
 * client. Several checks poll because the screens load from the server asynchronously.
 */
package com.fenvarix.avenueapothecary.integration;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.*;

import com.fenvarix.avenueapothecary.*;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.time.*;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import static com.fenvarix.avenueapothecary.integration.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    @Before
    public void signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        Globals.savePreferences(app, "slc_id", "S1001");
        Globals.savePreferences(app, "client_id", "1001");
        ConfirmAppts.clientId = "1001";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a non-empty adapter, then renders row 0 and returns all its text.
     */
    static String firstRow(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return textOf(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void confirmedAppointments() {
        // next() gives a date strictly after today, so on a Tuesday it returns the following
        // Tuesday and the booking always lies in the future.
        String tuesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString();
        // The booking is made straight through ServerMethod so ConfirmAppts has a row to show; the
        // reply must contain "Booked".
        assertTrue(ServerMethod.bookAppt(Globals.URL_BOOK, Arrays.<NameValuePair>asList(new BasicNameValuePair("ServiceIds", "101"),
                new BasicNameValuePair("EmployeeIds", "7"), new BasicNameValuePair("CheckInTime", "1000"),
                new BasicNameValuePair("AppointmentDate", tuesday), new BasicNameValuePair("ClientId", "1001"))).contains("Booked"));
        assertTrue(firstRow(start(ConfirmAppts.class), R.id.mill_list).contains("Anna Lee"));
    }

    @Test
    public void upcomingAndPastAppointments() {
        NewAppts a = start(NewAppts.class);
        dialogWith("No upcoming appointments found");
        click(a, R.id.pastappts);
        // Upcoming is empty, so the past tab is opened after the dialog and its first row is
        // checked.
        assertTrue(firstRow(a, R.id.androidlist).contains("Women's Cut\n11/14/2026 10:00 AM\nStylist : Anna Lee"));
    }

    @Test
    public void checkAllAppts() {
        CheckAllAppts a = start(CheckAllAppts.class);
        click(a, R.id.pendingrequest);
        opens(a, AppointmentList.class);
        click(a, R.id.confirmedappts);
        opens(a, BookLogin.class);
    }

    @Test
    public void myAccount() {
        // Balance is asked before signing in here, and 0 is the reply expected.
        click(start(MyAccount.class), R.id.gc_bal);   // before any sign-in
        dialogWith("Your Gift Card Balance : 0");
        Globals.LOGIN_TYPE = 1;
        opens(login(JANE, PW), ConfirmAppts.class);
        MyAccount a = start(MyAccount.class);
        click(a, R.id.gc_bal);
        dialogWith("Your Gift Card Balance : 75.00");
        click(a, R.id.loyalty_pts);
        dialogWith("Your Loyalty Points : 75.00");
        click(a, R.id.mylast_receipt);
        assertTrue(text(start(LastReceipt.class, nextStarted(a)), R.id.receipt_text).contains("Tender : 48"));
        // With the static id cleared, the prescriptions screen must read client_id from
        // preferences, which is why changing that preference below changes the reply.
        ConfirmAppts.clientId = null;   // the app was started again since the sign-in
        click(a, R.id.prescriptions);
        assertTrue(firstRow(start(Prescriptions.class, nextStarted(a)), R.id.presc_list).contains("hydrating serum"));
        // Client 1002 has no prescriptions, giving the not-found dialog.
        Globals.savePreferences(a, "client_id", "1002");
        click(a, R.id.prescriptions);
        dialogWith("No Prescriptions found");
    }

    @Test
    public void myProfileAndPhoto() throws Exception {
        MyProfile a = start(MyProfile.class);
        waitUntil(() -> text(a, R.id.entry1).equals(JANE));
        assertEquals("Jane Doe 555-555-0142", text(a, R.id.entry0) + " " + text(a, R.id.entry01) + " " + text(a, R.id.entry2));
        click(a, R.id.edit_data);
        set(a, R.id.entry0, "Jo");
        click(a, R.id.save_data);
        // A save with the short first name is refused with a toast and nothing is sent.
        assertEquals("Please enter valid data", ShadowToast.getTextOfLatestToast());

        File png = new File(a.getCacheDir(), "me.png");
        // A 4 by 4 PNG in the cache directory serves as the image the crop screen is given.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        // Granting both permissions first lets edit_photo launch the crop screen straight away.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.edit_photo);
        Intent crop = nextStarted(a);
        CropImageActivity.setPickedImage(Uri.fromFile(png));
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen's result is handed back to the profile by hand, as Robolectric does not
        // deliver results between activities.
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        set(a, R.id.entry0, "Janet");
        click(a, R.id.save_data);
        waitUntil(() -> "Updated profile successfully".equals(ShadowToast.getTextOfLatestToast()));
        MyProfile b = start(MyProfile.class);
        waitUntil(() -> text(b, R.id.entry0).equals("Janet"));
        // After the save, the server's profile reply names the uploaded image for this slc id.
        assertTrue(ServerMethod.getMyProfile(Globals.GET_MY_PROFILE, "S1001", "826").contains("uploads/profile_S1001.jpg"));
    }

    @Test
    public void myWallet() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // navigate is called from a plain activity, and the wallet is started from the intent it
        // asked for.
        MyWallet.navigate(home, "My Wallet");
        ViewGroup cards = (ViewGroup) start(MyWallet.class, nextStarted(home)).findViewById(R.id.stackview_main);
        waitUntil(() -> textOf(cards).contains("$ 5"));
        // Tapping a card reveals its code, which is not shown until then.
        cards.getChildAt(0).performClick();
        assertTrue(textOf(cards).contains("CODE #: WELCOME5"));
    }

    @Test
    public void referAFriend() {
        ReferMain2 a = start(ReferMain2.class);
        assertTrue(text(a, R.id.refer_text).contains("Your referral code : S1001"));
        Globals.savePreferences(a, "slc_id", "S2002");
        // A local broadcast whose action is ReferMain2's canonical name makes the open screen
        // reread its code from preferences.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(ReferMain2.class.getCanonicalName()));
        waitUntil(() -> text(a, R.id.refer_text).contains("S2002"));
    }
}
