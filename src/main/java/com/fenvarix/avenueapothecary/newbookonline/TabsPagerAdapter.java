/*
 * Supplies one FragmentStylinm per page. The page count comes from Globals.mylist, while each
 * fragment's id comes from Globals.mylistid at the same index, so mylistid must hold at least as
 * many entries as mylist.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.fenvarix.avenueapothecary.constants.Globals;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        Log.d("Frag", Globals.mylistid.get(index) +"==="+index);
        switch (index) {
            case 0:
                // Only building the first page sets ServiceGlobals.i1 to 1.
                ServiceGlobals.i1 = 1;
                fragment = new FragmentStylinm(Globals.mylistid.get(index));
                break;
            // Falls through to default, so page 1 is built the same way as every later page.
            case 1:

            default:
                fragment = new FragmentStylinm(Globals.mylistid.get(index));
                break;
        }

        return fragment;
    }


    @Override
    public int getCount() {
        return Globals.mylist.size();
    }

}
