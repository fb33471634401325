/*
 * Checks the Specials module. It opens the first of two specials in SpecialsImage, where clicking
 * the image starts a zoom screen with the image URL, and the wallet button starts MyWallet showing
 * the special. A second wallet press gives a dialog instead. An empty slc_id hides the wallet
 * button.
 */
package com.fenvarix.avenueapothecary.modules;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.cache.TouchImageViewActivity;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.integration.MyWallet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class SpecialsTest extends AppTestBase {

    /**
     * Saves slc_id and the account setting before Specials starts, then waits for its two specials
     * and opens the first.
     */
    private SpecialsImage openSpecial(String slcId) {
        Globals.savePreferences(getApplication(), "slc_id", slcId);
        Globals.savePreferences(getApplication(), "app_myaccount_settings", "My Wallet");
        Specials specials = start(Specials.class, new Intent().putExtra("title", "Specials").putExtra("module_id", 15)
                .putExtra("salon_id", Globals.SALON_ID));
        ListView lv = specials.findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).performClick();
        return start(SpecialsImage.class, nextStarted(specials));
    }

    @Test
    public void specialZoomsAndGoesToTheWalletOnce() {
        SpecialsImage special = openSpecial("S1001");
        assertEquals("Every Tuesday in December.", textOf(special.findViewById(R.id.text)).trim());
        special.findViewById(R.id.imageView01).performClick();
        Intent zoom = nextStarted(special);
        // The zoom screen gets the full image URL, made of the IMAGE_UPLOAD prefix plus the file
        // name.
        assertEquals(Globals.IMAGE_UPLOAD + "special1.png", zoom.getStringExtra("image"));
        start(TouchImageViewActivity.class, zoom);

        special.findViewById(R.id.btn_add_to_wallet).performClick();
        MyWallet wallet = start(MyWallet.class, nextStarted(special));
        waitUntil(() -> textOf(wallet.getWindow().getDecorView()).contains("$ 20% off facials"));
        // A second press for the same special is answered with a dialog.
        special.findViewById(R.id.btn_add_to_wallet).performClick();
        dialogWith("Already in your wallet");
    }

    @Test
    public void noWalletButtonWhenLoggedOut() {
        // An empty slc_id counts as logged out.
        assertEquals(View.GONE, openSpecial("").findViewById(R.id.btn_add_to_wallet).getVisibility());
    }
}
