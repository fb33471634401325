/*
 * Gson model of a service's price range, read as strings from "from" and "to".
 */
package com.fenvarix.avenueapothecary.newbookonline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicePrice {

    @Expose
    @SerializedName("from")
    public String from;

    @Expose
    @SerializedName("to")
    public String to;

}
