package com.fenvarix.avenueapothecary.home;

import android.content.Context;
import android.content.Intent;

import com.fenvarix.avenueapothecary.SpaHome;

public class MultiSalonHome {

    public static void startSalon(Context ctx, int index) {
        Intent i = new Intent(ctx, SpaHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }
}
