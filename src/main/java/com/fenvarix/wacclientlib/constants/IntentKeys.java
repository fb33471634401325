/*
 * Extra names for passing values between screens through Intents; as interface fields, each is
 * implicitly public static final.
 */
package com.fenvarix.wacclientlib.constants;

/**
 * A set of Intent keys used in this Lib.
 */
public interface IntentKeys {
    /**
     * Holds the same text as Constants.Keys.TITLE, so an extra written under either name reads
     * back under the other.
     */
    String TITLE = "title";

    String MY_HOURS = "myHours";
    /**
     * The value "getHideSplash" differs from the constant's name, so search for that string when
     * tracing where it is set.
     */
    String HIDE_SPLASH = "getHideSplash";
    String KEY_1 = "key1";
    String KEY_2 = "key2";
    String KEY_3 = "key3";
    String KEY_4 = "key4";


    String REQUESTED_SERVICE_CAT = "requested_service_cat";
    String CATEGORY_NAME = "categoryName";

    String SHOW_SUB_FOOTER = "show_sub_footer";
    String SLC_ID = "slc_id";
    String FROM_CHECK_IN = "fromCheckIn";
    String FROM_ACCOUNT_SCREEN = "fromAccountScreen";
    String CART_COUNT = "cartCount";
    String MENU_ID = "menu_id";
    String FROM_TEAM_MENU = "fromTeamMenu";
    String FROM_STAFF = "fromStaff";
    String FROM_SERVICE = "fromservice";


    String SHOW_CHECK_IN = "SHOW_CHECK_IN";
    String SERVICE_NAME = "service_name";
    String SERVICE_ID = "service_id";
    String SERVICE = "service";

}
