/*
 * Gson model for a response with a string status and a list of Service; the list starts empty
 * rather than null, unlike ServiceTypes.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Servicepojo {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("services")
    @Expose
    public List<Service> services = new ArrayList<Service>();

}
