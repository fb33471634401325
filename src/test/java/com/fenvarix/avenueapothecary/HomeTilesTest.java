package com.fenvarix.avenueapothecary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.gallery.Gallery;
import com.fenvarix.avenueapothecary.giftcards.GiftcardMain;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.reviews.ReviewsList;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTilesTest extends AppTestBase {

    /** SpaHome after the splash, with the salon config loaded. */
    static SpaHome home(Intent intent) {
        SpaHome.phonenumber = null;
        SpaHome home = start(SpaHome.class, intent);
        waitUntil(() -> home.findViewById(R.id.ic12) != null && "555-555-0100".equals(SpaHome.phonenumber));
        while (shadowOf(home).getNextStartedActivity() != null) ; // the location permission request
        return home;
    }

    static String opened(android.app.Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void eachTileReachesItsScreen() {
        SpaHome home = home(new Intent());
        Object[][] tiles = {{R.id.ic1, Reservation.class}, {R.id.ic2, Staff2List.class}, {R.id.ic3, AboutUs.class},
                {R.id.ic4, WebviewLoad.class}, {R.id.ic5, Menu.class}, {R.id.ic8, GiftcardMain.class},
                {R.id.ic9, Gallery.class}, {R.id.ic11, BookLogin.class}, {R.id.ic12, ReviewsList.class},
                {R.id.messages, Messages.class}, {R.id.myaccount, BookLogin.class}};
        for (Object[] t : tiles) {
            home.findViewById((Integer) t[0]).performClick();
            assertEquals(((Class<?>) t[1]).getName(), opened(home));
        }
        home.findViewById(R.id.beforeafter).performClick();
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Globals.PLAY_STORE_SHARE + home.getPackageName()));
        home.findViewById(R.id.ic10).performClick();
        assertEquals(Globals.SALON_URL, nextStarted(home).getDataString());
        home.findViewById(R.id.finish).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noInternetAlertsAndGoesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SpaHome home = start(SpaHome.class);
        click(dialogWith("Please Check Your Internet Connection."), R.id.tv_ok);
        assertTrue(home.isFinishing());
    }

    @Test
    public void chooserOpensTheOnlyModuleOffersSeveralAndAlertsOnNone() {
        SpaHome home = home(new Intent());
        Globals.gallery.clear();
        home.findViewById(R.id.ic9).performClick();
        dialogWith("Not found");
        ModuleModel a = new ModuleModel(), b = new ModuleModel();
        a.setModule_id(12);
        a.setModule_name("Gallery");
        b.setModule_id(99);
        b.setModule_name("Weddings");
        Globals.gallery.add(a);
        Globals.gallery.add(b);
        home.findViewById(R.id.ic9).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose an option to continue", shadowOf(chooser).getTitle().toString());
        shadowOf(chooser).clickOnItem(1);
        Intent i = nextStarted(home);
        assertEquals("Weddings", i.getStringExtra("galName"));
        assertEquals(99, i.getIntExtra("module_id", 0));
    }

    @Test
    public void giftCardsAndReferralsFollowTheirPreferences() {
        SpaHome home = home(new Intent());
        Globals.savePreferences(home, "giftcard_url", "#Call us for gift cards");
        home.findViewById(R.id.ic8).performClick();
        click(dialogWith("Call us for gift cards"), R.id.tv_ok);
        assertEquals("tel:555-555-0100", nextStarted(home).getDataString());
        Globals.savePreferences(home, "giftcard_url", "https://cards.example/");
        home.findViewById(R.id.ic8).performClick();
        assertEquals("https://cards.example/", nextStarted(home).getStringExtra("url"));
        Globals.savePreferences(home, "referrals_type", "Referrals");
        home.findViewById(R.id.ic11).performClick();
        assertEquals(ReferMain.class.getName(), opened(home));
        Globals.savePreferences(home, "referrals_type", "None");
        home.findViewById(R.id.ic11).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeFooterButtons() {
        SpaHome home = home(new Intent());
        home.findViewById(R.id.imageButton1).performClick();
        click(dialogWith("Do you want to call\n555-555-0100"), R.id.tv_ok);
        assertEquals(Intent.ACTION_DIAL, nextStarted(home).getAction());
        Object[][] buttons = {{R.id.imageButton2, EventsList.class}, {R.id.imageButton3, ScratchOff.class},
                {R.id.imageButton5, Hours.class}, {R.id.imageButton6, DirectionsHome.class}};
        for (Object[] b : buttons) {
            home.findViewById((Integer) b[0]).performClick();
            assertEquals(((Class<?>) b[1]).getName(), opened(home));
        }
        home.findViewById(R.id.imageButton4).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://www.instagram.com/avenueapothecary", nextStarted(home).getStringExtra("url"));
    }

    @Test
    public void innerFooterMailsAndDirects() {
        home(new Intent());
        AboutUs about = start(AboutUs.class);
        about.findViewById(R.id.footer_mail).performClick();
        Intent mail = nextStarted(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello@avenueapothecary.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        about.findViewById(R.id.footer_directions).performClick();
        assertEquals("google.navigation:q=38.715868,-75.079219", nextStarted(about).getDataString());
    }

    @Test
    public void staffGalleryAndReviewScreens() {
        SpaHome home = home(new Intent());
        home.findViewById(R.id.ic2).performClick();
        Staff2List team = start(Staff2List.class, nextStarted(home));
        ListView staff = team.findViewById(R.id.staffList);
        waitUntil(() -> staff.getAdapter().getCount() > 0);
        Staff2List picker = start(Staff2List.class, new Intent().putExtra("module_id", 14).putExtra("fromTeamMenu", false));
        ListView list = picker.findViewById(R.id.staffList);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertEquals(Staff2List.staff2List.get(0).getName(), shadowOf(picker).getResultIntent().getStringExtra("name"));

        home.findViewById(R.id.ic9).performClick();
        Gallery gallery = start(Gallery.class, nextStarted(home));
        waitUntil(() -> textOf(gallery.getWindow().getDecorView()).contains("Front desk"));

        home.findViewById(R.id.ic12).performClick();
        ReviewsList reviews = start(ReviewsList.class, nextStarted(home));
        shadowOf((ListView) reviews.findViewById(R.id.reviewsList)).performItemClick(1);
        Intent web = nextStarted(reviews);
        assertEquals("https://www.yelp.com/biz/avenue-apothecary", web.getStringExtra("url"));
        WebviewLoad page = start(WebviewLoad.class, web);
        assertEquals("https://www.yelp.com/biz/avenue-apothecary",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
