/*
 * Gson model for the salon locations reply: a "states" list, each holding its locations.
 */
package com.fenvarix.avenueapothecary.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllLocationLatLngs {

    @SerializedName("states")
    private List<State> states;

    public List<State> getStates() {
        return states;
    }
}
