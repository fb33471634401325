/*
 * Keeps the list of the user's gift card codes in preferences as one comma-separated string under
 * GIFTCARD_VOUCHERS, along with shared payment settings. Each method reads the whole list with
 * getGiftcards, changes it in memory, and writes it all back through saveVouchersToGlobals.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.content.Context;

import com.fenvarix.avenueapothecary.constants.Globals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftcardGlobals {
    public static String clientId;
    public static String paypalEmail;

    public static String BLUEFIN_API_KEY = "";
    public static String BLUEFIN_ACCOUNT_ID="";

    public static String STRIPE_PUBLISH_KEY = "";
    public static String STRIPE_SECRET_KEY = "";

    /**
     * Returns 1 and saves when the code is new, or 0 without saving when it is already stored. For
     * stored "A1,B2", adding "C3" saves "A1,B2,C3", while adding "B2" returns 0.
     */
    public static int addGiftcard(Context ctx,String voucherCode) {
        int change = 0;
        List<String> giftcardVouchers = new ArrayList<String>();
        List<String> list = getGiftcards(ctx);
        for (String voucher : list) {
            giftcardVouchers.add(voucher);
        }
        if (giftcardVouchers.contains(voucherCode)) {
            change = 0;
        } else {
            change = 1;
            giftcardVouchers.add(voucherCode);
            saveVouchersToGlobals(ctx, giftcardVouchers);
        }
        return change;
    }

    public static List<String> getGiftcards(Context ctx) {
        List<String> giftcardVouchers = new ArrayList<String>();
        String vouchersLine = Globals.loadPreferences(ctx, "GIFTCARD_VOUCHERS");
        // An empty preference yields an empty list, and a single code without commas becomes a
        // one-item list.
        if (vouchersLine.length() != 0) {
            if (vouchersLine.length() > 0 && !vouchersLine.contains(",")) {
                giftcardVouchers.add(vouchersLine);
            }
            else {
                String[] vouchers = vouchersLine.split(",");
                giftcardVouchers = new ArrayList<String>(Arrays.asList(vouchers));
            }
        }
        return giftcardVouchers;
    }
    public static void removeGiftcard(Context ctx, String voucherCode) {
        List<String> giftcardVouchers = getGiftcards(ctx);
        // List.remove(Object) drops only the first match; the list is saved back even when the
        // code was absent.
        if (giftcardVouchers.contains(voucherCode)) {
            giftcardVouchers.remove(voucherCode);
        }
        saveVouchersToGlobals(ctx, giftcardVouchers);
    }
    public static void saveVouchersToGlobals(Context context, List<String> vouchers) {
        String temp = "";
        for (int i = 0; i < vouchers.size(); i++) {

            // Empty entries are skipped, so the saved string never gets leading, trailing or
            // doubled commas from them.
            if(vouchers.get(i).length()>0) {
                if (temp.length() == 0) {
                    temp = vouchers.get(i);
                } else {
                    temp += "," + vouchers.get(i);
                }
            }
        }
        Globals.savePreferences(context, "GIFTCARD_VOUCHERS", temp);
    }
}
