/*
 * Checks the Menu module. Module 11 lists two categories, and a category opens a MenuSubCategory
 * whose rows start a service request, share text and open a link; a search box filters those rows
 * by title. When Globals.fromApptorMenu is false, picking a row returns the service through Menu
 * to its caller. A module with no items shows a dialog whose OK finishes the screen. openCategory
 * sets the menu, subIntent and items fields that the tests read afterwards.
 */
package com.fenvarix.avenueapothecary.modules;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    private Menu menu;
    private Intent subIntent;
    private ListView items;

    /**
     * Sets the global flag before Menu starts, waits for its two categories to load, clicks one
     * row (0 is Hair, 1 is Skin) and opens the started subcategory. It keeps that intent in
     * subIntent so a result can later reach menu as the reply to it.
     */
    private MenuSubCategory openCategory(boolean fromMenu, int row) {
        Globals.fromApptorMenu = fromMenu;
        menu = start(Menu.class, new Intent().putExtra("title", "Spa Menu").putExtra("module_id", 11));
        ListView lv = menu.findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(row, null, lv).performClick();
        MenuSubCategory sub = start(MenuSubCategory.class, subIntent = nextStarted(menu));
        items = sub.findViewById(R.id.listview);
        return sub;
    }

    @Test
    public void categoryItemsThenRequestShareAndLink() {
        MenuSubCategory sub = openCategory(true, 0);
        // Row 0 is Women's Cut; its request button passes name, category and menu_id 5 as string
        // extras.
        items.getAdapter().getView(0, null, items).findViewById(R.id.addappt).performClick();
        Intent req = nextStarted(sub);
        assertEquals("Women's Cut", req.getStringExtra("service_name"));
        assertEquals("Hair", req.getStringExtra("requested_service_cat"));
        assertEquals("5", req.getStringExtra("menu_id"));

        items.getAdapter().getView(1, null, items).findViewById(R.id.shareservice).performClick();
        // The started intent is a chooser holding the send intent in EXTRA_INTENT, whose text
        // joins title, description and price.
        Intent share = nextStarted(sub).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Color\nSingle process color.\n Price : $85"));
        items.getAdapter().getView(1, null, items).findViewById(R.id.arrowId).performClick();
        assertEquals("https://www.avenueapothecary.example/color", nextStarted(sub).getDataString());
    }

    @Test
    public void searchFiltersTheItemsByTitle() {
        EditText search = openCategory(true, 0).findViewById(R.id.editSearch);
        // Upper-case "COL" still keeps the Color row, so the filter ignores case; emptying the box
        // brings both rows back.
        search.setText("COL");
        assertEquals(1, items.getAdapter().getCount());
        assertTrue(textOf(items.getAdapter().getView(0, null, items)).contains("Color"));
        search.setText("");
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void pickingHandsTheServiceBackThroughMenu() {
        MenuSubCategory sub = openCategory(false, 1);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent data = shadowOf(sub).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals("Skin", data.getStringExtra("requested_service_cat"));
        assertEquals("6", data.getStringExtra("menu_id"));
        // Hands the subcategory's result to menu as the reply to subIntent; menu then finishes,
        // passing the service on as requested_service.
        shadowOf(menu).receiveResult(subIntent, Activity.RESULT_OK, data);
        assertTrue(menu.isFinishing());
        assertEquals("Signature Facial", shadowOf(menu).getResultIntent().getStringExtra("requested_service"));
    }

    @Test
    public void emptyMenuSaysSoAndGoesBack() {
        // For module 99, the dialog text is built from the title extra.
        Menu empty = start(Menu.class, new Intent().putExtra("title", "Nail Menu").putExtra("module_id", 99));
        dialogWith("There is no Nail Menu currently.").findViewById(R.id.tv_ok).performClick();
        assertTrue(empty.isFinishing());
    }
}
