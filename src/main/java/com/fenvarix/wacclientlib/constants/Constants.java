/*
 * Holds shared literal values: top-level strings and numbers, plus nested interfaces that group
 * related keys, labels and codes. Fields declared in the nested interfaces are implicitly public,
 * static and final, so each is read as Constants.Group.NAME without an instance.
 */
package com.fenvarix.wacclientlib.constants;

public class Constants {

    public static final long ITEM_SELECTION_ANIMATION_DURATION = 1000;
    public static final String SHARE_VIA = "Share Via";
    public static final String UNIQUE_ADDRESS = "uniqueAddress";

    public static final String SHARE = "Share";
    public static final String VIEW_ATTACHMENT = "View Attachment";
    /**
     * A single semicolon joins service names into one string; String.split can take it as-is
     * because ';' is not a regex metacharacter.
     */
    public static final String SERVICE_NAMES_DELIMITER = ";";
    /**
     * These three names mirror their values, so _22740 holds "22740". They are strings, not ints,
     * so compare them with equals.
     */
    public static final String _22740 = "22740";
    public static final String _22741 = "22741";
    public static final String _11720 = "11720";

    public static final String MOBILE_APP = "Mobile App";

    public interface CharSets {
        String UTF_8 = "UTF-8";
    }

    public interface OptionMenuTitles {
        String CALENDAR_VIEW = "Calendar View";
        String LIST_VIEW = "List View";
    }

    public interface Actions {
        String NAVIGATE_TO_SPA_HOME = "navigateToSpaHome";
        String REMOVED_FROM_CART = "REMOVED_FROM_CART";
        String NAVIGATE_TO_CONFIRM_APPTS = "navigateToConfirmAppts";
    }

    /**
     * Keys here and in ResponseKeys use lowercase snake_case values, while Actions mixes camelCase
     * and upper-case values, so compare against the constant rather than retyping the text.
     */
    public interface SpKeys {
        String SALON_INFORMATION_MODULES = "salon_information_modules";
        String BOOKING_TYPES = "booking_types";
    }

    public interface ResponseKeys {
        String APP_MYACCOUNT_SETTINGS = "app_myaccount_settings";
        String CONFIG_PHONE = "config_phone";
        String SALON_LATITUDE = "salon_latitude";
        String SALON_LONGITUDE = "salon_longitude";
        String SHOW_PORTFOLIO_FOR_SALON = "show_portfolio_for_salon";
        String SHOW_PORTFOLIO_FOR_STAFF = "show_portfolio_for_staff";
        String STAFF_BACK_IMAGE = "staff_back_image";
    }

    /**
     * Matching these with equals is case-sensitive, so "yes" would not match YES.
     */
    public interface ResponseValues {
        String PRESCRIPTIONS = "Prescriptions";
        String MY_WALLET = "My Wallet";
        String SERVICE_PROVIDERS = "Service Providers";
        String YES = "Yes";
    }

    public interface ModuleNames {
        String SERVICES = "Services";
    }

    public interface BookOnlineTimeTypes {
        String MORNING = "morning";
        /**
         * The value is "anytime", with no underscore, unlike the constant's name.
         */
        String ANY_TIME = "anytime";
        String AFTERNOON = "afternoon";
        String EVENING = "evening";
    }

    public interface PaypalTypes {
        String LIVE = "Live";
        String TEST = "Test";
    }

    public interface Keys {
        /**
         * The only int among string keys; 0x01 is simply 1.
         */
        int REQUEST_APPT_REFRESH = 0x01;
        String BOOK_ONLINE = "Book Online";
        String REQUEST_A_NEW_APPT = "Request a new Appt";
        String SERVICE_IID = "service_iid";
        String LAST = "last";
        String LOGIN_REQUEST_CODE = "loginRequestCode";
        String URL = "url";
        String TITLE = "title";
        String CONTENT = "content";
        String LOGIN_NAME = "login_name";
        String CATID = "catid";
        String CUSTOMER_ID = "customer_id";
        String NAME = "name";
        String EMAIL = "email";
        String PHONE = "phone";
        String IMAGE = "image";
        String UNIQUE_CODE = "unique_code";
        String STATUS = "status";
        String SPECIALS_IMAGE = "specials_image";
        String MSG = "msg";
    }

    public interface LoginRequestCodes {
        /**
         * The two values differ, so a check against one can never also match the other.
         */
        int ACCOUNT = 2002;
        int LOYALTY = 2001;
    }

    /**
     * Seven consecutive codes run from 1007 to 1013, each distinct, so every one can stand as its
     * own switch case; the next free value after this run is 1014.
     */
    public static final int AUTH_NET_CONST = 1007;
    public static final int PAYPAL_CONST = 1008;
    public static final int CPAY_CONST = 1009;
    public static final int TEST_CONST = 1010;
    public static final int PRODUCTION_CONST = 1011;
    public static final int BLUEFIN_CONST = 1012;
    public static final int STRIPE_CONST = 1013;
}
