/*
 * Gson model of one state: its "locations" list, which is null when the key is absent.
 */
package com.fenvarix.avenueapothecary.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {

    @SerializedName("locations")
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }
}
