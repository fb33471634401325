/*
 * Gson model of one salon on the map: name, id and coordinates, all read as strings from the
 * "salon_" keys.
 */
package com.fenvarix.avenueapothecary.pojos;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("salon_name")
    private String salonName;
    @SerializedName("salon_id")
    private String salonId;
    /**
     * Latitude and longitude arrive as strings and must be parsed to numbers before use; a missing
     * key leaves the field null.
     */
    @SerializedName("salon_latitude")
    private String salonLatitude;
    @SerializedName("salon_longitude")
    private String salonLongitude;

    public String getSalonName() {
        return salonName;
    }

    public String getSalonId() {
        return salonId;
    }

    public String getSalonLatitude() {
        return salonLatitude;
    }

    public String getSalonLongitude() {
        return salonLongitude;
    }
}
