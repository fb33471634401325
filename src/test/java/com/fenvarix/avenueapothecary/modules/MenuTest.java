package com.fenvarix.avenueapothecary.modules;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Reservation;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    private Menu menu;
    private Intent subIntent;

    private MenuSubCategory openCategory(int row) {
        menu = start(Menu.class, new Intent().putExtra("title", "Spa Menu").putExtra("module_id", 11));
        ListView lv = menu.findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(row, null, lv).performClick();
        subIntent = nextStarted(menu);
        assertEquals(MenuSubCategory.class.getName(), subIntent.getComponent().getClassName());
        return start(MenuSubCategory.class, subIntent);
    }

    @Test
    public void categoryItemsThenRequestShareAndLink() {
        Globals.fromApptorMenu = true;
        MenuSubCategory sub = openCategory(0);
        ListView lv = sub.findViewById(R.id.listview);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(textOf(lv.getAdapter().getView(0, null, lv)).contains("Women's Cut"));

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.addappt).performClick();
        Intent req = nextStarted(sub);
        assertEquals(Reservation.class.getName(), req.getComponent().getClassName());
        assertEquals("Women's Cut", req.getStringExtra("service_name"));
        assertEquals("Hair", req.getStringExtra("requested_service_cat"));
        assertEquals("5", req.getStringExtra("menu_id"));

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.shareservice).performClick();
        Intent share = nextStarted(sub).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Color"));

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.arrowId).performClick();
        assertEquals("https://www.avenueapothecary.example/color", nextStarted(sub).getDataString());
    }

    @Test
    public void searchFiltersTheItemsByTitle() {
        Globals.fromApptorMenu = true;
        MenuSubCategory sub = openCategory(0);
        ListView lv = sub.findViewById(R.id.listview);
        ((EditText) sub.findViewById(R.id.editSearch)).setText("COL");
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(textOf(lv.getAdapter().getView(0, null, lv)).contains("Color"));
        ((EditText) sub.findViewById(R.id.editSearch)).setText("");
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void pickingHandsTheServiceBackThroughMenu() {
        Globals.fromApptorMenu = false;
        MenuSubCategory sub = openCategory(1);
        ListView lv = sub.findViewById(R.id.listview);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent data = shadowOf(sub).getResultIntent();
        assertEquals("Signature Facial", data.getStringExtra("requested_service"));
        assertEquals("Skin", data.getStringExtra("requested_service_cat"));
        assertEquals("6", data.getStringExtra("menu_id"));

        shadowOf(menu).receiveResult(subIntent, Activity.RESULT_OK, data);
        assertTrue(menu.isFinishing());
        assertEquals("Signature Facial", shadowOf(menu).getResultIntent().getStringExtra("requested_service"));
    }

    @Test
    public void emptyMenuSaysSoAndGoesBack() {
        Menu menu = start(Menu.class, new Intent().putExtra("title", "Nail Menu").putExtra("module_id", 99));
        dialogWith("There is no Nail Menu currently.").findViewById(R.id.tv_ok).performClick();
        assertTrue(menu.isFinishing());
    }
}
