/*
 * Gson model for one category entry, with three string fields mapped from the JSON keys named in
 * the annotations; ServiceProviders keeps a list of these.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Servicetype {

    @SerializedName("category_iid")
    @Expose
    public String categoryIid;
    @SerializedName("category_cabbreviation")
    @Expose
    public String categoryCabbreviation;
    @SerializedName("category_cclassname")
    @Expose
    public String categoryCclassname;

}
