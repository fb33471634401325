package com.fenvarix.avenueapothecary.integration;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    static void bookNextTuesday() {
        List<NameValuePair> l = Arrays.<NameValuePair>asList(new BasicNameValuePair("ServiceIds", "101"),
                new BasicNameValuePair("EmployeeIds", "7"), new BasicNameValuePair("CheckInTime", "1000"),
                new BasicNameValuePair("AppointmentDate", LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString()),
                new BasicNameValuePair("ClientId", "1001"));
        assertTrue(ServerMethod.bookAppt(Globals.URL_BOOK, l).contains("Booked"));
    }

    @Test
    public void confirmedAppointmentsListTheClientsBookings() throws Exception {
        ConfirmAppts a = start(ConfirmAppts.class);
        ListView list = (ListView) a.findViewById(R.id.mill_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        bookNextTuesday();
        ConfirmAppts b = start(ConfirmAppts.class);
        ListView list2 = (ListView) b.findViewById(R.id.mill_list);
        waitUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertTrue(textOf(list2.getAdapter().getView(0, null, list2)).contains("Anna Lee"));

        MillList.jsonString = new org.json.JSONObject(new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, "S1001"))
                .getJSONArray("appointments").toString();
        MillList c = start(MillList.class, new Intent().putExtra("SHOW_CHECK_IN", true));
        assertTrue(textOf(c.findViewById(R.id.header)).contains("Check In"));
        assertEquals(1, ((ListView) c.findViewById(R.id.mill_list)).getAdapter().getCount());
    }

    @Test
    public void newApptsShowUpcomingAndPast() {
        NewAppts a = start(NewAppts.class);
        dialogWith("No upcoming appointments found");
        a.findViewById(R.id.pastappts).performClick();
        ListView list = (ListView) a.findViewById(R.id.androidlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String row = textOf(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("Women's Cut") && row.contains("Stylist : Anna Lee") && row.contains("11/14/2026 10:00 AM"));
    }

    @Test
    public void checkAllApptsOpensPendingRequestsOrTheLogin() {
        CheckAllAppts a = start(CheckAllAppts.class);
        a.findViewById(R.id.pendingrequest).performClick();
        LoginTest.opens(a, AppointmentList.class);
        a.findViewById(R.id.confirmedappts).performClick();
        LoginTest.opens(a, BookLogin.class);
    }

    @Test
    public void myAccountShowsBalanceReceiptAndPrescriptions() {
        MyAccount a = start(MyAccount.class);
        new LastReceiptDB(a).getWritableDatabase().execSQL("INSERT INTO my_account VALUES ('25.00', '40')");
        a = start(MyAccount.class);
        a.findViewById(R.id.gc_bal).performClick();
        dialogWith("Your Gift Card Balance : 25.00");
        a.findViewById(R.id.loyalty_pts).performClick();
        dialogWith("Your Loyalty Points");
        a.findViewById(R.id.mylast_receipt).performClick();
        Intent i = nextStarted(a);
        assertTrue(text(start(LastReceipt.class, i), R.id.receipt_text).contains("Tender : 40"));

        a.findViewById(R.id.prescriptions).performClick();
        Prescriptions p = start(Prescriptions.class, nextStarted(a));
        ListView list = (ListView) p.findViewById(R.id.presc_list);
        assertTrue(textOf(list.getAdapter().getView(0, null, list)).contains("hydrating serum"));
        ConfirmAppts.clientId = "1002";
        a.findViewById(R.id.prescriptions).performClick();
        dialogWith("No Prescriptions found");
    }

    @Test
    public void lastReceiptWithNoTenderIsNotOpened() {
        MyAccount a = start(MyAccount.class);
        new LastReceiptDB(a).getWritableDatabase().execSQL("INSERT INTO my_account VALUES ('', '0')");
        a = start(MyAccount.class);
        a.findViewById(R.id.mylast_receipt).performClick();
        dialogWith("Your last receipt not available");
        a.findViewById(R.id.gc_bal).performClick();
        dialogWith("Your Gift Card Balance : 0");
    }

    @Test
    public void myProfileShowsAndSavesTheProfileAndPhoto() throws Exception {
        MyProfile a = start(MyProfile.class);
        waitUntil(() -> text(a, R.id.entry1).equals("jane@example.com"));
        assertEquals("Jane", text(a, R.id.entry0));
        assertEquals("555-555-0142", text(a, R.id.entry2));
        a.findViewById(R.id.edit_data).performClick();
        ((EditText) a.findViewById(R.id.entry0)).setText("Jo");
        a.findViewById(R.id.save_data).performClick();
        assertEquals("Please enter valid data", ShadowToast.getTextOfLatestToast());

        File png = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.edit_photo).performClick();
        Intent crop = nextStarted(a);
        CropImageActivity.setPickedImage(Uri.fromFile(png));
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());

        ((EditText) a.findViewById(R.id.entry0)).setText("Janet");
        a.findViewById(R.id.save_data).performClick();
        waitUntil(() -> "Updated profile successfully".equals(ShadowToast.getTextOfLatestToast()));
        MyProfile b = start(MyProfile.class);
        waitUntil(() -> text(b, R.id.entry0).equals("Janet"));
        assertTrue(ServerMethod.getMyProfile(Globals.GET_MY_PROFILE, "S1001", "826").contains("uploads/profile_S1001.jpg"));
    }

    @Test
    public void myWalletShowsTheClientsCards() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWallet.navigate(home, "My Wallet");
        MyWallet w = start(MyWallet.class, nextStarted(home));
        ViewGroup cards = (ViewGroup) w.findViewById(R.id.stackview_main);
        waitUntil(() -> textOf(cards).contains("$ 5"));
        cards.getChildAt(0).performClick();
        assertTrue(textOf(cards).contains("CODE #: WELCOME5"));
        Globals.savePreferences(w, "slc_id", "");
        start(MyWallet.class, new Intent().putExtra("title", "My Wallet"));
        dialogWith("Your wallet is empty");
    }

    @Test
    public void referAFriendShowsTheReferralCodeAndShares() {
        ReferMain2 a = start(ReferMain2.class);
        assertTrue(text(a, R.id.refer_text).contains("Your referral code : S1001"));
        Globals.savePreferences(a, "slc_id", "S2002");
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(ReferMain2.class.getCanonicalName()));
        waitUntil(() -> text(a, R.id.refer_text).contains("S2002"));
        a.findViewById(R.id.refer_share).performClick();
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("S2002"));
    }
}
