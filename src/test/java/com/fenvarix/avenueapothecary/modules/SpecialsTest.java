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
import static org.junit.Assert.assertTrue;

public class SpecialsTest extends AppTestBase {

    private SpecialsImage openSpecial(int row) {
        Specials specials = start(Specials.class, new Intent().putExtra("title", "Specials").putExtra("module_id", 15)
                .putExtra("salon_id", Globals.SALON_ID));
        ListView lv = specials.findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(row, null, lv).performClick();
        Intent next = nextStarted(specials);
        assertEquals(SpecialsImage.class.getName(), next.getComponent().getClassName());
        return start(SpecialsImage.class, next);
    }

    @Test
    public void specialZoomsAndGoesToTheWallet() {
        Globals.savePreferences(org.robolectric.RuntimeEnvironment.getApplication(), "slc_id", "S1001");
        Globals.savePreferences(org.robolectric.RuntimeEnvironment.getApplication(), "app_myaccount_settings", "My Wallet");
        SpecialsImage special = openSpecial(0);
        assertTrue(textOf(special.getWindow().getDecorView()).contains("Every Tuesday in December."));

        special.findViewById(R.id.imageView01).performClick();
        Intent zoom = nextStarted(special);
        assertEquals(Globals.IMAGE_UPLOAD + "special1.png", zoom.getStringExtra("image"));
        start(TouchImageViewActivity.class, zoom);

        special.findViewById(R.id.btn_add_to_wallet).performClick();
        Intent wallet = nextStarted(special);
        assertEquals(MyWallet.class.getName(), wallet.getComponent().getClassName());
        MyWallet myWallet = start(MyWallet.class, wallet);
        waitUntil(() -> textOf(myWallet.getWindow().getDecorView()).contains("$ 20% off facials"));

        special.findViewById(R.id.btn_add_to_wallet).performClick();
        dialogWith("Already in your wallet");
    }

    @Test
    public void noWalletButtonWhenLoggedOut() {
        Globals.savePreferences(org.robolectric.RuntimeEnvironment.getApplication(), "slc_id", "");
        Globals.savePreferences(org.robolectric.RuntimeEnvironment.getApplication(), "app_myaccount_settings", "My Wallet");
        assertEquals(View.GONE, openSpecial(1).findViewById(R.id.btn_add_to_wallet).getVisibility());
    }
}
