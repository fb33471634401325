/*
 * Drives the second version of the gift card screens under Robolectric. It covers the hub that
 * opens the card forms, the wallet and the FAQ, then the EmailGiftCardV2 form, then the billing
 * and PayPal steps that finish a sale. The static helpers build a form for a card type, fill it,
 * pay by card, and ask the server whether the code printed in the receipt is a real voucher. The
 * form and the order share static state in EmailGiftCardV2, GiftcardV2Model and Globals
 * preferences, so most tests check those fields after pressing next rather than reading the
 * screen.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.*;

import com.cardgateway.CardGateway;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.giftcard2.*;
import com.fenvarix.avenueapothecary.giftcards.GiftcardImageList;
import com.fenvarix.avenueapothecary.imagecrop.CropImage;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Arrays;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GiftcardV2Test extends AppTestBase {

    /**
     * Runs before every test because the static fields outlive each activity; without it, a promo
     * percentage or image name left by one test would change the totals of the next.
     */
    @Before
    public void reset() {
        // Emptying "GIFTCARD_VOUCHERS" makes the wallet and the duplicate-code check start from no
        // saved cards.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "GIFTCARD_VOUCHERS", "");
        // Clears both the chosen stock image name and the user's chosen image name in one chained
        // assignment.
        EmailGiftCardV2.selectedImageName = EmailGiftCardV2.userselectedImageName = "";
        EmailGiftCardV2.promocode_percentage = 0;
    }

    /**
     * Builds the form with type_of_giftcard set to type; the hub test shows 1, 2 and 3 as the
     * types started from email_lyt, pickup_lyt and mail_lyt. The promo layout becoming visible is
     * taken as the sign that loading is done, so callers can use the form at once.
     */
    static ActivityController<EmailGiftCardV2> form(int type) {
        ActivityController<EmailGiftCardV2> c = Robolectric.buildActivity(EmailGiftCardV2.class,
                new Intent().putExtra("type_of_giftcard", type)).setup();
        waitUntil(() -> c.get().findViewById(R.id.promo_code_lyt).getVisibility() == View.VISIBLE);
        return c;
    }

    /**
     * Casts to TextView, so it also serves the EditText ids used throughout.
     */
    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Fills a mail card for me, the value picked from the salon's amounts. */
    static void fillMailForMe(EmailGiftCardV2 a, int valueIndex) {
        // for_me must be picked first, because the assert that follows requires the recipient
        // fields to be shown in that mode.
        a.findViewById(R.id.for_me).performClick();
        assertTrue(a.findViewById(R.id.recipientName).isShown());   // "for me", the name and e-mail are the buyer's
        set(a, R.id.recipientName, "Ann Lee");
        set(a, R.id.recipientEmail, "ann@x.example");
        // Opens the amount chooser and clicks item valueIndex in the newest alert dialog; the
        // totals in discountTiersAndShipping show indexes 0, 1 and 2 as 25, 50 and 100.
        a.findViewById(R.id.giftcardValue).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(valueIndex);
        set(a, R.id.giftcardquantity, "1");
        set(a, R.id.message, "Enjoy");
    }

    /**
     * Fills a test card, primes CardGateway with the transaction id the next payment yields, pays,
     * and returns all the text of the outcome dialog. A null transaction expects a dialog
     * containing "declined", and any other value expects "Thank you".
     */
    static String payByCard(Intent billing, String transaction) {
        BillingActivity b = start(BillingActivity.class, billing);
        set(b, R.id.card_number, "4242424242424242");
        set(b, R.id.card_exp_month, "12");
        set(b, R.id.card_exp_year, "2030");
        set(b, R.id.card_cvv, "123");
        CardGateway.setNextPayment(transaction);
        b.findViewById(R.id.billing_pay).performClick();
        // The dialog is chosen by the text it must contain, so a wrong outcome makes dialogWith
        // find nothing.
        return textOf(dialogWith(transaction == null ? "declined" : "Thank you").getWindow().getDecorView());
    }

    /** The voucher named in the reply is known to the server. */
    static boolean soldVoucherIsValid(String reply) {
        // Keeps the first run of non-space characters after "Gift card code : "; (?s) lets the
        // dots cross newlines in a multi-line receipt. If the label is absent, the whole reply is
        // left as the code.
        String code = reply.replaceAll("(?s).*Gift card code : (\\S+).*", "$1");
        // The customer email sent is just "x"; the check passes only when the reply text contains
        // "valid":1.
        return ServerMethod.postParams(Globals.URL_CHECK_GIFTCARD, Arrays.asList(new BasicNameValuePair("voucher_code", code),
                new BasicNameValuePair("customer_email", "x"))).contains("\"valid\":1");
    }

    @Test
    public void hubOpensTheCardTypesFaqAndWallet() {
        GiftCardV2 hub = start(GiftCardV2.class);
        // ids and screens are parallel arrays, so index i of one names the screen expected for
        // index i of the other.
        int[] ids = {R.id.email_lyt, R.id.pickup_lyt, R.id.mail_lyt, R.id.giftcard_faq, R.id.giftcard_wallet};
        String[] screens = {"EmailGiftCardV2", "EmailGiftCardV2", "EmailGiftCardV2", "GiftCardFAQV2", "GiftCardWallet"};
        for (int i = 0; i < ids.length; i++) {
            hub.findViewById(ids[i]).performClick();
            Intent next = nextStarted(hub);
            assertTrue(next.getComponent().getClassName().endsWith(screens[i]));
            // The three card layouts must send types 1, 2 and 3 in order; the FAQ and wallet set
            // no type, so the default 0 comes back.
            assertEquals(i < 3 ? i + 1 : 0, next.getIntExtra("type_of_giftcard", 0));
        }
    }

    @Test
    public void addByCodeThenByQr() {
        GiftCardV2 hub = start(GiftCardV2.class);
        // Adds "GC-1001" by typing it, so the QR scan of the same code further on meets a
        // duplicate.
        hub.findViewById(R.id.code_lyt).performClick();
        set(hub, R.id.code_number, "GC-1001");
        hub.findViewById(R.id.post_the_code).performClick();
        dialogWith("The card has been added");
        // -1 is the positive button; confirming the success dialog opens the wallet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        assertEquals(GiftCardWallet.class.getName(), nextStarted(hub).getComponent().getClassName());

        hub.findViewById(R.id.qrscan_lyt).performClick();
        Intent scan = nextStarted(hub);
        // The scanner view is primed with the code before ScannerActivity starts. Once the scanner
        // finishes, its result is handed back to the hub by hand, because nothing else delivers it
        // here.
        ZBarScannerView.setNextCode("GC-1001");
        ScannerActivity scanner = start(ScannerActivity.class, scan);
        waitUntil(scanner::isFinishing);
        shadowOf(hub).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        dialogWith("already been added");
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        // Confirming the "already been added" alert closes the hub.
        waitUntil(hub::isFinishing);
    }

    @Test
    public void emailCardWithAStockImagePaidByCardSellsAVoucher() {
        ActivityController<EmailGiftCardV2> c = form(1);
        EmailGiftCardV2 a = c.get();
        fillMailForMe(a, 1);
        // Opens the date dialog and confirms it with SetDateTime; the field must then read as two
        // digits, two digits and four digits split by slashes, followed by a newline.
        a.findViewById(R.id.delivery_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SetDateTime).performClick();
        assertTrue(textOf(a.findViewById(R.id.delivery_date)).matches("\\d\\d/\\d\\d/\\d{4}\n"));
        a.findViewById(R.id.select_from_gallery).performClick();
        GiftcardImageList images = start(GiftcardImageList.class, nextStarted(a));
        ListView list = images.findViewById(R.id.lv_reviews);
        // The stock list holds three images; picking item 1 is what later makes selectedImageName
        // "holiday.png".
        assertEquals(3, list.getCount());
        shadowOf(list).performItemClick(1);
        // Cycles the form through pause, stop, restart, start and resume, as on returning from the
        // image list; the gift image must be visible afterwards.
        c.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gift_image).getVisibility());
        a.findViewById(R.id.next_lyt).performClick();
        Intent billing = nextStarted(a);
        assertEquals("holiday.png", EmailGiftCardV2.selectedImageName);
        // Pays with transaction "ch_1" and checks the voucher code from the receipt against the
        // server.
        assertTrue(soldVoucherIsValid(payByCard(billing, "ch_1")));
    }

    @Test
    public void discountTiersAndShipping() {
        // Type 3 adds 5 of shipping to each total, and one form is refilled on each of the four
        // passes.
        EmailGiftCardV2 a = form(3).get();
        String[] totals = {"30.0", "52.5", "95.0", "185.0"};   // 25 + 5, 50 - 5% + 5, 100 - 10% + 5, 2 x (100 - 10%) + 5
        for (int i = 0; i < 4; i++) {
            // Math.min caps the index at 2, so the fourth pass reuses the 100 amount, with
            // quantity 2 typed just after the fill.
            fillMailForMe(a, Math.min(i, 2));
            if (i == 3) set(a, R.id.giftcardquantity, "2");
            a.findViewById(R.id.next_lyt).performClick();
            nextStarted(a);
            // The total is compared as a string, so its format, such as "30.0", is part of the
            // check.
            assertEquals(totals[i], GiftcardV2Model.giftcard_special_discount_amount);
        }
    }

    @Test
    public void someoneElseAsShownAtTheStartKeepsTheBuyer() {
        EmailGiftCardV2 a = form(1).get();
        int[] ids = {R.id.recipientName, R.id.recipientEmail, R.id.giftcardValue, R.id.giftcardquantity, R.id.message,
                R.id.delivery_date, R.id.your_name, R.id.your_email};
        String[] values = {"Ann Lee", "ann@x.example", "50", "1", "Enjoy", "12/24/2026", "Bob Roy", "bob@x.example"};
        // Every field is typed directly, including the value and the delivery date, without the
        // chooser or date dialogs; the image is set on the static field instead of being picked.
        for (int i = 0; i < ids.length; i++) set(a, ids[i], values[i]);
        EmailGiftCardV2.selectedImageName = "holiday.png";
        a.findViewById(R.id.next_lyt).performClick();
        nextStarted(a);
        // With your_name and your_email filled, the model must keep Bob as the buyer and Ann as
        // the recipient.
        assertEquals("Bob Roy bob@x.example Ann Lee", GiftcardV2Model.y_name + " " + GiftcardV2Model.y_email + " " + GiftcardV2Model.r_name);
    }

    @Test
    public void promoCodeRefusedThenApplied() {
        EmailGiftCardV2 a = form(3).get();
        set(a, R.id.promo_code, "BOGUS");
        a.findViewById(R.id.post_the_promo_code).performClick();
        dialogWith("Invalid code");
        // A refused code must leave the percentage at 0.
        assertEquals(0, EmailGiftCardV2.promocode_percentage);
        set(a, R.id.promo_code, "SPRING10");
        a.findViewById(R.id.post_the_promo_code).performClick();
        dialogWith("10% off applied");
        fillMailForMe(a, 0);
        a.findViewById(R.id.next_lyt).performClick();
        BillingActivity b = start(BillingActivity.class, nextStarted(a));
        // Index 0 is 25, plus 5 shipping is 30, and 10% off gives 27.00; the discount therefore
        // applies to the total including shipping.
        assertEquals("Amount : $27.00", textOf(b.findViewById(R.id.billing_amount)).trim());
    }

    @Test
    public void unpaidSellsNothing() {
        EmailGiftCardV2 a = form(3).get();
        fillMailForMe(a, 0);
        a.findViewById(R.id.next_lyt).performClick();
        // Clearing the static transaction id keeps a payment id from an earlier test out of this
        // order.
        GiftcardV2Model.transantion_id = "";
        // A null transaction makes the card payment decline.
        payByCard(nextStarted(a), null);
        new BillingActivity.SendToServerV2(a).execute("");   // with no transaction the server makes no voucher
        // The expected outcome is the error dialog, not a receipt.
        dialogWith("Error processing the order");
    }

    @Test
    public void pickupForSomeoneElsePaidByPayPalWithAPromoCode() {
        EmailGiftCardV2 a = form(2).get();
        set(a, R.id.promo_code, "SPRING10");
        a.findViewById(R.id.post_the_promo_code).performClick();
        dialogWith("10% off applied");
        fillMailForMe(a, 1);
        // Switching to some_one_else after filling for_me brings in the shipping and buyer fields
        // filled next.
        a.findViewById(R.id.some_one_else).performClick();
        int[] ids = {R.id.shp_f_name, R.id.shp_l_name, R.id.shp_address, R.id.shp_city, R.id.shp_state,
                R.id.shp_zipcode, R.id.shp_phone, R.id.your_name, R.id.your_email};
        String[] values = {"Ann", "Lee", "1 Main St", "Dover", "DE", "19901", "3025550100", "Bob Roy", "bob@x.example"};
        for (int i = 0; i < ids.length; i++) set(a, ids[i], values[i]);
        // With PAYMENT_METHOD set to 1008, next starts an intent that carries a PayPalPayment
        // instead of going to billing.
        Globals.PAYMENT_METHOD = 1008;
        a.findViewById(R.id.next_lyt).performClick();
        Intent pay = nextStarted(a);
        // Writes the payment into a parcel and rewinds it, so the first string read back is
        // expected to be the amount.
        Parcel payment = Parcel.obtain();
        ((PayPalPayment) pay.getParcelableExtra("com.paypal.android.sdk.payment")).writeToParcel(payment, 0);
        payment.setDataPosition(0);
        // 50 less 5% is 47.50, and 10% off that is 42.75; no shipping is added for type 2.
        assertEquals("42.75", payment.readString());   // 50 - 5%, then 10% off
        PaymentActivity.setNextPayment("PAY-1");
        PaymentActivity paypal = start(PaymentActivity.class, pay);
        // Hands PayPal's result back to the form by hand; the receipt must then hold a valid
        // voucher, and the model keeps "PAY-1" as the transaction.
        shadowOf(a).receiveResult(pay, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        assertTrue(soldVoucherIsValid(textOf(dialogWith("Thank you").getWindow().getDecorView())));
        assertEquals("PAY-1", GiftcardV2Model.transantion_id);
    }

    @Test
    public void photoFromThePhoneOrCameraIsCroppedThreeByTwo() throws Exception {
        EmailGiftCardV2 a = form(1).get();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Writes a square 300 by 300 PNG into the cache to act as the photo picked from the phone.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        a.findViewById(R.id.choose_from_phone).performClick();
        Intent gallery = nextStarted(a);
        // Returning the file as the gallery result makes the form start the crop screen next.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(a);
        CropImage cropper = start(CropImage.class, crop);
        // The crop intent's "image-path" extra names the output file; a square source must come
        // out 300 wide and 200 high, a 3:2 ratio.
        Bitmap cropped = BitmapFactory.decodeFile(crop.getStringExtra("image-path"));
        assertEquals(300, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // Feeding the crop result back shows the gift image and fills g_image.
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.gift_image).getVisibility());
        assertFalse(GiftcardV2Model.g_image.isEmpty());

        a.findViewById(R.id.selfie).performClick();
        // A camera result with an empty intent must still lead to CropImage.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent());
        assertEquals(CropImage.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void walletListsTheSavedCards() {
        // With the vouchers preference emptied in reset, the wallet alerts that it has no cards.
        GiftCardWallet empty = start(GiftCardWallet.class);
        dialogWith("No giftcards available");
        Globals.savePreferences(empty, "GIFTCARD_VOUCHERS", "GC-1001");
        GiftCardWallet wallet = start(GiftCardWallet.class);
        ListView list = wallet.findViewById(R.id.lv_reviews);
        // Waits for one row, then populates the list's items so textOf can read the row's value,
        // sender and message.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertTrue(textOf(list).contains("$50\nFrom: Jane Doe\n' Happy birthday '."));
    }

    @Test
    public void faqShowsTheSalonHtmlAsText() {
        GiftCardFAQV2 faq = start(GiftCardFAQV2.class);
        // The FAQ screen must render its content as plain text containing the question and answer.
        waitUntil(() -> textOf(faq.findViewById(R.id.text)).contains("Do gift cards expire? No."));
        String url = Globals.URL_GIFTCARD_DROPDOWN;
        // Points the URL at a local address on port 1, so the request fails and "No Data Found."
        // is shown. finally restores the static URL for later tests.
        Globals.URL_GIFTCARD_DROPDOWN = "http://127.0.0.1:1/";
        try {
            start(GiftCardFAQV2.class);
            dialogWith("No Data Found.");
        } finally {
            Globals.URL_GIFTCARD_DROPDOWN = url;
        }
    }
}
