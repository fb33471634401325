/*
 * Holds string keys and one int code shared across the app.
 */
package com.fenvarix.avenueapothecary.constants;

/**
 * This class holds all the Keys which are used across the app
 */
public class Keys
{

  public static final String STATUS = "status";

/**
 * These three lack final, so any code can reassign them at runtime and every later reader sees the
 * new value.
 */
public static   String REQUEST_A_NEW_APPT = "Request a new Appt";
public static   String BOOK_ONLINE = "Book Online";
  public static  String SALON_HOURS = "salonHours";

  public static final String MSG = "msg";
  public static final String EMAIL = "email";
  public static final String IMAGE = "image";
  public static final String Registerationid = "registrationid";
  public static final String UNIQUE_CODE = "unique_code";
  public static final String CLIENT_ID = "client_id";
  public static final String BOOKING_TYPES = "booking_types";

  public static final String SLC_ID = "slc_id";
  public static final String NAME = "name";
  public static final String PHONE = "phone";

  public static final String SPECIAL_GEOFENCE = "specialGeofence";

  public static final String CUSTOMER_ID="customer_id";

  /**
   * The only int in this class; every other key is a string.
   */
  public static final int REQUEST_APPT_REFRESH = 1;


}
