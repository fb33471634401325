/*
 * Each constant's value is its own name in lower case, such as SALON_ID for "salon_id", so the
 * parameter name can be read straight off the identifier.
 */
package com.fenvarix.wacclientlib.constants;

/**
 * Keys used for calling custom APIs.
 */
public interface RequestParamKeys {
    String TYPE = "type";
    String SERVICE_IID = "service_iid";
    String SALON_ID = "salon_id";
    String CLIENT_ID = "client_id";
    String SLC_ID = "slc_id";
    String FIRSTNAME = "firstname";
    String LASTNAME = "lastname";
    String EMAIL = "email";
    String PHONE = "phone";
    String OLD_PASSWORD = "old_password";
    String NEW_PASSWORD = "new_password";
    String DEVICE_ID = "device_id";
    String IMAGE = "image";
    String CATEGORY_IID = "category_iid";
    String WALLET_ID = "wallet_id";

}
