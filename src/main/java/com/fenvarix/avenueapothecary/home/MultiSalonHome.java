/*
 * Switches the app to another salon: sets the global salon id, reloads the values that depend on
 * it, then reopens SpaHome.
 */
package com.fenvarix.avenueapothecary.home;

import android.content.Context;
import android.content.Intent;

import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;

public class MultiSalonHome {

    /** The salons of MapHome's markers, in marker order. */
    static final int[] SALON_IDS = {826, 827};

    public static void startSalon(Context ctx, int index) {
        // index must be 0 or 1, or this throws ArrayIndexOutOfBoundsException.
        Globals.SALON_ID = SALON_IDS[index];
        Globals.refreshStaticVariables();
        Intent i = new Intent(ctx, SpaHome.class);
        // CLEAR_TOP closes any screens above an existing SpaHome, so none keep the old salon's
        // data.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }
}
