/*
 * Exercises the first gift card flow with replies from the SalonServer run by AppTestBase. The
 * hub's four buttons must each open their own screen, and a bare GiftcardGive1 must show the promo
 * code row but hide shipping. Adding by code refuses two codes with different messages before
 * saving GC-1001, scanning fills the code field from the scanner's result, the card list leaves
 * out an unrecognised saved code and its details screen still loads after its static field is
 * cleared, and the FAQ shows the salon's text.
 */
package com.fenvarix.avenueapothecary;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.giftcards.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftcardV1Test extends AppTestBase {

    @Test
    public void hubOpensBuyAddMyAndFaq() {
        GiftcardMain main = start(GiftcardMain.class);
        // Ids and screens are paired by index; nextStarted passes over permission requests, so
        // each click's own started screen is compared.
        int[] ids = {R.id.giftcard_give, R.id.giftcard_add, R.id.giftcard_my, R.id.giftcard_faq};
        Class<?>[] screens = {GiftcardGive1.class, GiftcardAdd.class, GiftcardMy.class, GiftcardFAQ.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        GiftcardGive1 give = start(GiftcardGive1.class);   // the buy screen, for an e-mail card
        // The test waits for the promo code row to become visible rather than checking right after
        // start.
        waitUntil(() -> give.findViewById(R.id.promo_code_lyt).isShown());
        assertFalse(give.findViewById(R.id.shipping_information).isShown());
    }

    @Test
    public void addByCodeKeepsAValidCodeAndRefusesOthers() {
        // Clearing GIFTCARD_VOUCHERS first makes the one added code the whole stored value at the
        // end.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "GIFTCARD_VOUCHERS", "");
        GiftcardAdd add = start(GiftcardAdd.class);
        EditText code = add.findViewById(R.id.code);
        code.setText("GC-1");
        add.findViewById(R.id.addlayout).performClick();
        // dialogWith waits for the latest showing dialog to contain the text, so each attempt's
        // message is confirmed before the next click.
        dialogWith("Please enter a valid giftcertificate number");
        code.setText("NOPE-999");
        add.findViewById(R.id.addlayout).performClick();
        dialogWith("Invalid voucher");
        code.setText("GC-1001");
        add.findViewById(R.id.addlayout).performClick();
        dialogWith("The card has been added");
        assertEquals("GC-1001", Globals.loadPreferences(add, "GIFTCARD_VOUCHERS"));
    }

    @Test
    public void scanFillsTheCode() {
        // Camera and storage permissions are granted up front so the scan click starts the scanner
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GiftcardAdd add = start(GiftcardAdd.class);
        add.findViewById(R.id.scan).performClick();
        Intent scan = nextStarted(add);
        // Preloads the code the scanner view reports once the scanner runs.
        ZBarScannerView.setNextCode("GC-1001");
        ScannerActivity scanner = start(ScannerActivity.class, scan);
        waitUntil(scanner::isFinishing);
        // The scanner's result code and intent are fed back by hand, as the system would deliver
        // them to GiftcardAdd on a phone.
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("GC-1001", ((EditText) add.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void myCardsListAndDetails() throws Exception {
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "GIFTCARD_VOUCHERS", "");
        GiftcardMy empty = start(GiftcardMy.class);
        // An empty saved list leads to the "No giftcards available" dialog.
        dialogWith("No giftcards available");
        Globals.savePreferences(empty, "GIFTCARD_VOUCHERS", "GC-1001,GONE-1");
        GiftcardMy my = start(GiftcardMy.class);
        ListView list = my.findViewById(R.id.lv_reviews);
        // Two codes are saved, but a count of 1 shows GONE-1 is left out of the list.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // populateItems lays out the ListView's rows so their child views and text exist to be
        // read.
        shadowOf(list).populateItems();
        assertTrue(textOf(list).contains("$50"));
        list.getChildAt(0).findViewById(R.id.moreInfo).performClick();
        Intent open = nextStarted(my);
        Field kept = GiftcardMyDetails.class.getDeclaredField("giftcardObj");   // the process was killed in between
        kept.setAccessible(true);
        // Clearing the static forces the details screen to work from the intent it is started
        // with.
        kept.set(null, null);
        GiftcardMyDetails details = start(GiftcardMyDetails.class, open);
        String shown = textOf(details.getWindow().getDecorView());
        // The details text must show the code, value, sender and message of GC-1001.
        assertTrue(shown.contains("GC-1001") && shown.contains("Value: $ 50")
                && shown.contains("From: Jane Doe") && shown.contains("Message: Happy birthday"));
    }

    @Test
    public void faqShowsTheSalonText() {
        GiftcardFAQ faq = start(GiftcardFAQ.class);
        // The FAQ text is polled for rather than read at once.
        waitUntil(() -> textOf(faq.findViewById(R.id.textView2)).contains("Do gift cards expire?"));
    }
}
