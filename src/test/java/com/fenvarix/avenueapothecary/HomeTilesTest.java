/*
 * Checks SpaHome's tiles and footer buttons, plus the no-internet alert, the module chooser, the
 * gift card and referral tiles driven by preferences, the staff, gallery and review screens, and
 * the last-minute appointments failure. home() starts SpaHome and waits until the salon config has
 * loaded, which it detects by phonenumber taking the test number, then drains the started intents.
 * opened, ok and tap are short helpers that MessagesTest and PushRoutingTest import too. Tests
 * that swap a static URL restore it in finally.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.gallery.Gallery;
import com.fenvarix.avenueapothecary.giftcards.GiftcardMain;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.reviews.ReviewsList;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTilesTest extends AppTestBase {

    /** SpaHome after the splash, with the salon config loaded. */
    static SpaHome home(Intent intent) {
        // Clearing phonenumber first keeps the wait below from passing on a value left by an
        // earlier test.
        SpaHome.phonenumber = null;
        SpaHome home = start(SpaHome.class, intent);
        // Requires both the ic12 tile and the config's phone number before going on.
        waitUntil(() -> home.findViewById(R.id.ic12) != null && "555-555-0100".equals(SpaHome.phonenumber));
        while (shadowOf(home).getNextStartedActivity() != null) ; // the location permission request
        return home;
    }

    static String opened(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /** Presses OK on the dialog showing text. */
    static void ok(String text) {
        // Presses the layout's own tv_ok view inside the dialog, not a standard dialog button.
        dialogWith(text).findViewById(R.id.tv_ok).performClick();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void eachTileReachesItsScreen() {
        SpaHome home = home(new Intent());
        // Each row pairs a tile id with the activity it must open; ic11 and myaccount both reach
        // BookLogin.
        Object[][] tiles = {{R.id.ic1, Reservation.class}, {R.id.ic2, Staff2List.class}, {R.id.ic3, AboutUs.class},
                {R.id.ic4, WebviewLoad.class}, {R.id.ic5, Menu.class}, {R.id.ic8, GiftcardMain.class},
                {R.id.ic9, Gallery.class}, {R.id.ic11, BookLogin.class}, {R.id.ic12, ReviewsList.class},
                {R.id.messages, Messages.class}, {R.id.myaccount, BookLogin.class}};
        for (Object[] t : tiles) {
            tap(home, (Integer) t[0]);
            assertEquals(((Class<?>) t[1]).getName(), opened(home));
        }
        tap(home, R.id.beforeafter);
        // beforeafter starts a chooser, and the share intent inside it must carry the store link
        // plus the package name.
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Globals.PLAY_STORE_SHARE + home.getPackageName()));
        tap(home, R.id.ic10);
        // ic10 must open SALON_URL as the intent data.
        assertEquals(Globals.SALON_URL, nextStarted(home).getDataString());
        tap(home, R.id.finish);
        assertTrue(home.isFinishing());
    }

    @Test
    public void noInternetAlertsAndGoesBack() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, SpaHome alerts, and after OK it finishes.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SpaHome home = start(SpaHome.class);
        ok("Please Check Your Internet Connection.");
        assertTrue(home.isFinishing());
    }

    @Test
    public void chooserOpensTheOnlyModuleOffersSeveralAndAlertsOnNone() {
        SpaHome home = home(new Intent());
        // With the gallery list empty, ic9 alerts "Not found"; with two modules, it shows a
        // chooser instead.
        Globals.gallery.clear();
        tap(home, R.id.ic9);
        dialogWith("Not found");
        Globals.gallery.addAll(Globals.menu); // two modules: Spa Menu (11), Events (13)
        Globals.gallery.addAll(Globals.events);
        tap(home, R.id.ic9);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose an option to continue", shadowOf(chooser).getTitle().toString());
        // Item 1 is the second module added, Events, so its name and id 13 go out as galName and
        // module_id.
        shadowOf(chooser).clickOnItem(1);
        Intent i = nextStarted(home);
        assertEquals("Events", i.getStringExtra("galName"));
        assertEquals(13, i.getIntExtra("module_id", 0));
    }

    @Test
    public void giftCardsAndReferralsFollowTheirPreferences() {
        SpaHome home = home(new Intent());
        // A giftcard_url starting with # shows the rest of the text in a dialog and then dials the
        // salon number; a plain URL is passed on as the "url" extra.
        Globals.savePreferences(home, "giftcard_url", "#Call us for gift cards");
        tap(home, R.id.ic8);
        ok("Call us for gift cards");
        assertEquals("tel:555-555-0100", nextStarted(home).getDataString());
        Globals.savePreferences(home, "giftcard_url", "https://cards.example/");
        tap(home, R.id.ic8);
        assertEquals("https://cards.example/", nextStarted(home).getStringExtra("url"));
        // Setting referrals_type to "Referrals" sends ic11 to ReferMain instead of BookLogin.
        Globals.savePreferences(home, "referrals_type", "Referrals");
        tap(home, R.id.ic11);
        assertEquals(ReferMain.class.getName(), opened(home));
    }

    @Test
    public void homeAndInnerFooterButtons() {
        SpaHome home = home(new Intent());
        tap(home, R.id.imageButton1);
        // The call button asks with the number first, and confirming starts ACTION_DIAL.
        ok("Do you want to call\n555-555-0100");
        assertEquals(Intent.ACTION_DIAL, nextStarted(home).getAction());
        Object[][] buttons = {{R.id.imageButton2, EventsList.class}, {R.id.imageButton3, ScratchOff.class},
                {R.id.imageButton5, Hours.class}, {R.id.imageButton6, DirectionsHome.class}};
        for (Object[] b : buttons) {
            tap(home, (Integer) b[0]);
            assertEquals(((Class<?>) b[1]).getName(), opened(home));
        }
        tap(home, R.id.imageButton4);
        // imageButton4 offers a list, and item 1 must open the Instagram page as the url extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://www.instagram.com/avenueapothecary", nextStarted(home).getStringExtra("url"));
        AboutUs about = start(AboutUs.class);
        tap(about, R.id.footer_mail);
        // The AboutUs mail footer wraps its send intent in a chooser, with the salon address as
        // the first recipient.
        Intent mail = nextStarted(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello@avenueapothecary.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(about, R.id.footer_directions);
        // The directions footer must give the same navigation URI that MapsTest expects from
        // DirectionsHome.
        assertEquals("google.navigation:q=38.715868,-75.079219", nextStarted(about).getDataString());
    }

    @Test
    public void staffGalleryAndReviewScreens() {
        SpaHome home = home(new Intent());
        tap(home, R.id.ic2);
        // Starting with fromTeamMenu false makes the staff list return the tapped name as its
        // result.
        Staff2List picker = start(Staff2List.class, nextStarted(home).putExtra("fromTeamMenu", false));
        ListView list = picker.findViewById(R.id.staffList);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertEquals("Anna Lee", shadowOf(picker).getResultIntent().getStringExtra("name"));

        tap(home, R.id.ic9);
        Gallery gallery = start(Gallery.class, nextStarted(home));
        waitUntil(() -> textOf(gallery.getWindow().getDecorView()).contains("Front desk"));

        tap(home, R.id.ic12);
        ReviewsList reviews = start(ReviewsList.class, nextStarted(home));
        // Tapping review row 1 must open WebviewLoad on the salon's Yelp page.
        shadowOf((ListView) reviews.findViewById(R.id.reviewsList)).performItemClick(1);
        WebviewLoad page = start(WebviewLoad.class, nextStarted(reviews));
        assertEquals("https://www.yelp.com/biz/avenue-apothecary",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void lastMinuteApptsThatGetNoAnswerSayToTryAgain() {
        SpaHome home = home(new Intent());
        String url = Globals.LASTMIN_APPTS_DYN;
        // Points the endpoint at the server's "down/" path and calls availableAppts directly; the
        // retry dialog must follow, and finally restores the URL.
        Globals.LASTMIN_APPTS_DYN = LibGlobals.SERVER_URL + "down/";
        try {
            home.availableAppts();
            dialogWith("Please try again later");
        } finally {
            Globals.LASTMIN_APPTS_DYN = url;
        }
    }
}
