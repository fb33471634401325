/*
 * Checks the salon information screens (About Us, Hours, Contact Us, the contact form) and the
 * corporate hub through Robolectric. Tests seed static state such as Globals.staff2 and
 * preferences such as salonHours and slc_id before starting a screen, then assert on the intents
 * that taps start and on the dialogs and toasts shown. To exercise failure paths, server URLs in
 * Globals are swapped inside try/finally blocks and restored afterwards. The newsletter helper
 * walks the shared sign-up dialog on both About Us and Hours.
 */
package com.fenvarix.avenueapothecary;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.ConfirmAppts;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalonInfoTest extends AppTestBase {

    /**
     * Builds a team module entry that has only an id and a name, which is all the team chooser and
     * the started intent use.
     */
    private static ModuleModel module(int id, String name) {
        ModuleModel m = new ModuleModel();
        m.setModule_id(id);
        m.setModule_name(name);
        return m;
    }

    @Test
    public void aboutUsShowsTheSalonTextAndItsTeamChooserOpensTheChosenStaff() {
        // With two team modules, tapping the team button shows a chooser. Picking item 1 opens
        // Staff2List with the second module's id, 18, and marks that it came from the team menu.
        Globals.staff2 = new ArrayList<ModuleModel>(Arrays.asList(module(14, "Our Team"), module(18, "Our Stylists")));
        AboutUs a = start(AboutUs.class);
        TextView content = a.findViewById(R.id.content);
        waitUntil(() -> content.getText().toString().startsWith("Avenue Apothecary is a day spa"));
        a.findViewById(R.id.ourteam).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent i = nextStarted(a);
        assertEquals(Staff2List.class.getName(), i.getComponent().getClassName());
        assertEquals(18, i.getIntExtra("module_id", 0));
        assertTrue(i.getBooleanExtra("fromTeamMenu", false));
    }

    @Test
    public void hoursShowTheStoredHoursOpenTheTeamAndSignUpForTheNewsletter() {
        // A single team module means the tap opens that module's Staff2List at once, with id 14
        // and no chooser to answer.
        Globals.staff2 = new ArrayList<ModuleModel>(Arrays.asList(module(14, "Our Team")));
        // Hours shows this preference when it is created, so it must be saved before start().
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "salonHours", "Mon-Fri 9-6");
        Hours h = start(Hours.class);
        assertEquals("Mon-Fri 9-6", ((TextView) h.findViewById(R.id.content)).getText().toString());
        h.findViewById(R.id.ourteam).performClick();
        assertEquals(14, nextStarted(h).getIntExtra("module_id", 0));
        assertTrue(h.findViewById(R.id.newsletter).isShown());
        newsletter(h, "jane@example.com");
        dialogWith("Your email address successfully added for Newsletter");
    }

    @Test
    public void aboutUsNewsletterRefusesABadAddressBeforeAnyCallThenSignsUp() {
        AboutUs a = start(AboutUs.class);
        assertTrue(a.findViewById(R.id.newsletter).isShown());
        // The malformed address is refused with a toast while the input dialog is still the latest
        // one, so no request was made and no result dialog replaced it.
        CustomDialog input = newsletter(a, "jane-at-example");
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == input);
        newsletter(a, "jane@example.com");
        dialogWith("Your email address successfully added for Newsletter");
    }

    /**
     * Opens the newsletter dialog from either screen, types the address, presses OK and returns
     * the dialog so that callers can check whether it is still the one showing.
     */
    private static CustomDialog newsletter(android.app.Activity a, String email) {
        a.findViewById(R.id.newsletter).performClick();
        CustomDialog d = (CustomDialog) dialogWith("Please enter your email address");
        d.getInput().setText(email);
        d.findViewById(R.id.tv_ok).performClick();
        return d;
    }

    @Test
    public void contactUsShowsAddressPhoneAndEmail() {
        ContactUs c = start(ContactUs.class);
        TextView tv = c.findViewById(R.id.textView2);
        // The screen fills this view from the salon config in the background, so the test waits
        // until the phone and email lines have arrived.
        waitUntil(() -> tv.getText().toString().endsWith("\nPhone:555-555-0100\nEmail:hello@avenueapothecary.example"));
        assertTrue(tv.getText().toString().startsWith("Avenue Apothecary\n12 Avenue Street"));
    }

    @Test
    public void contactFormRefusesEachEmptyFieldAndABadEmailSaysWhenNotSentThenSends() {
        ContactForm f = start(ContactForm.class);
        int[] ids = {R.id.name, R.id.email, R.id.phone, R.id.subject, R.id.message};
        String[] values = {"Jane", "jane@example.com", "5555550100", "Towels", "More towels please"};
        // Each pass clears exactly one of the five fields and fills the others. For example, empty
        // = 2 leaves only the phone blank, and every pass must show the same toast.
        for (int empty = 0; empty < ids.length; empty++) {
            for (int j = 0; j < ids.length; j++) ((EditText) f.findViewById(ids[j])).setText(j == empty ? "" : values[j]);
            f.findViewById(R.id.send).performClick();
            assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        }
        for (int j = 0; j < ids.length; j++) ((EditText) f.findViewById(ids[j])).setText(values[j]);
        ((EditText) f.findViewById(R.id.email)).setText("jane@example");
        f.findViewById(R.id.send).performClick();
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        ((EditText) f.findViewById(R.id.email)).setText("jane@example.com");
        String url = Globals.CONTACT_FORM;
        Globals.CONTACT_FORM = LibGlobals.SERVER_URL + "down/"; // a call that gets no answer
        try {
            f.findViewById(R.id.send).performClick();
            dialogWith("Cannot connect to the server").findViewById(R.id.tv_ok).performClick();
            Globals.CONTACT_FORM = LibGlobals.SERVER_URL + "api/confirm_appt/none/"; // a reply of {"status":false}
            f.findViewById(R.id.send).performClick();
            dialogWith("could not be sent").findViewById(R.id.tv_ok).performClick();
        } finally {
            Globals.CONTACT_FORM = url;
        }
        // Neither failed send closes the form, and the third send, back at the real URL, succeeds
        // and finishes it.
        assertFalse(f.isFinishing());
        f.findViewById(R.id.send).performClick();
        dialogWith("Thank you!").findViewById(R.id.tv_ok).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void corporateHubSpecialsListsTheSalonsSpecials() {
        SpaHome home = start(SpaHome.class);
        // The hub tiles start their screens through the home activity, so the home must be loaded
        // before the hub is used.
        waitUntil(() -> !Globals.loadPreferences(home, "salonHours").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        start(CorporateOfficeActivity.class).findViewById(R.id.specials).performClick();
        // The Specials screen is started from the intent recorded on the home, not on the hub.
        ListView lv = start(Specials.class, nextStarted(home)).findViewById(R.id.listView1);
        // Specials loads from the server in the background; the salon's two specials fill the list
        // once the load completes.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
    }

    @Test
    public void corporateHubTilesOpenContactAndAboutAndMyAccountLogsInOrListsAppointments() {
        SpaHome home = start(SpaHome.class);
        waitUntil(() -> !Globals.loadPreferences(home, "salonHours").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        CorporateOfficeActivity hub = start(CorporateOfficeActivity.class);
        hub.findViewById(R.id.c_ic1).performClick();
        assertEquals(ContactUs.class.getName(), nextStarted(home).getComponent().getClassName());
        hub.findViewById(R.id.c_ic2).performClick();
        assertEquals(AboutUs.class.getName(), nextStarted(home).getComponent().getClassName());

        // With no saved slc_id, My Account goes to BookLogin and sets LOGIN_TYPE to 1.
        Globals.savePreferences(hub, "slc_id", "");
        hub.findViewById(R.id.myaccount).performClick();
        assertEquals(BookLogin.class.getName(), nextStarted(hub).getComponent().getClassName());
        assertEquals(1, Globals.LOGIN_TYPE);

        Globals.savePreferences(hub, "slc_id", "S1001");
        // The flag is cleared first so that the assertion below shows it was the tap that set it,
        // while opening ConfirmAppts for a saved slc_id.
        ConfirmAppts.isMillorBiz = false;
        hub.findViewById(R.id.myaccount).performClick();
        assertEquals(ConfirmAppts.class.getName(), nextStarted(hub).getComponent().getClassName());
        assertTrue(ConfirmAppts.isMillorBiz);
    }
}
