/*
 * Groups app-wide constants: intent extra names, log prefixes, int payment codes and response
 * strings, with two nested interfaces holding related string sets.
 */
package com.fenvarix.avenueapothecary.constants;

/**
 * This class holds all the constants used across the app
 */
public class Constants {

    //Intents
    public static final String UNIQUE_ADDRESS = "uniqueAddress";
    public static final String REFERRAL_TYPES = "referrals_type";
    public static final String LOYALTY_POINTS = "loyalty_points";

    /**
     * One semicolon character, so code that splits or joins service names with this constant
     * agrees on the separator.
     */
    public static final String SERVICE_NAMES_DELIMITER = ";";

    // LOG TAGS
    public static final String RESPONSE = "Response : ";
    /**
     * RESPONSE, REQUEST_URL and REQUEST_PARAMS each end in a colon and a space, so a value can be
     * appended directly after them.
     */
    public static final String REQUEST_URL = "RequestUrl : ";
    public static final String REQUEST_PARAMS = "RequestParams : ";


    //PaymentMethods
    public static final int AMEX_CONST = 4444;
    /**
     * Together with AMEX_CONST, all eight payment codes hold distinct int values, so a switch or
     * == comparison never mistakes one for another.
     */
    public static final int AUTH_NET_CONST = 1007;
    public static final int PAYPAL_CONST = 1008;
    public static final int CPAY_CONST = 1009;
    public static final int TEST_CONST = 1010;
    public static final int PRODUCTION_CONST = 1011;
    public static final int BLUEFIN_CONST = 1012;
    public static final int STRIPE_CONST = 1013;

    /**
     * Fields declared in an interface are implicitly public static final, so the modifiers written
     * here add nothing.
     */
    public interface PaypalTypes {

        public static final String TEST = "Test";
        public static final String LIVE = "Live";

    }

    public static final String _11720 = "11720";
    public static final String _22740 = "22740";
    public static final String _22741 = "22741";
    public static final String GOTO_SPECIALS = "GOTO_SPECIALS";

    /**
     * Casing differs between entries, some title case with spaces and some snake case, so any
     * match against these needs the exact string.
     */
    public interface ResponseValues {
        String SERVICE_PROVIDERS = "Service Providers";
        String CHANGE_PASSWORD = "change_password";
        String FORGOT_PASSWORD = "forgot_password";
        String UPDATE_PROFILE = "update_profile";
        String PRESCRIPTIONS = "Prescriptions";
        String MY_WALLET = "My Wallet";
        String PAST_APPOINTMENTS = "past_appointments";
        String CONFIRMED_APPOINTMENTS = "confirmed_appointments";
        String YES = "Yes";
    }

    /**
     * SLC_ID holds the same text as Keys.SLC_ID, so either constant reads the same intent extra.
     */
    public interface IntentKeys {
        String TITLE = "title";
        String MENU_ID = "menu_id";
        String FROM_STAFF = "fromStaff";
        String FROM_TEAM_MENU = "fromTeamMenu";
        String SLC_ID = "slc_id";
        String SHOW_CHECK_IN = "SHOW_CHECK_IN";
        String SHOW_SUB_FOOTER = "show_sub_footer";
        String SERVICE_NAME = "service_name";
    }


}
