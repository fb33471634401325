/*
 * Gson model for a response holding a numeric status and a list of Servicetype entries;
 * servicetypes stays null when the key is absent.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTypes {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("servicetypes")
    @Expose
    public List<Servicetype> servicetypes = null;

}
