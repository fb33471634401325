/*
 * Gson model of one bookable service, each field read from the JSON key named in its
 * @SerializedName, with an optional price range and a list of add-ons.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Service {

    @Expose
    @SerializedName("catalog")
    public String serviceDesc;

    @Expose
    @SerializedName("service_classname")
    public String serviceClassname;

    @Expose
    @SerializedName("service_subclassname")
    public String serviceSubclassname;

    @Expose
    @SerializedName("service_ccode")
    public String serviceCcode;

    @Expose
    @SerializedName("service_iid")
    public String serviceIid;

    @Expose
    @SerializedName("service_cdescript")
    public String serviceCdescript;

    @Expose
    @SerializedName("narration")
    public String narration;

    @Expose
    @SerializedName("addon_names")
    public String addonNames;

    @Expose
    @SerializedName("sub_menu_title")
    public String serviceSubTitle;

    @Expose
    @SerializedName("sub_menu_description")
    public String serviceSubDescription;

    @Expose
    @SerializedName("m_from_to_price")
    public String mFromToPrice;

    @Expose
    @SerializedName("service_price")
    public ServicePrice servicePrice;

    /**
     * Starts as an empty list, so a response without an "addon" key still leaves a list that
     * ServiceAdapter can loop over.
     */
    @Expose
    @SerializedName("addon")
    public List<Addon> addon = new ArrayList<>();
    /**
     * These flags are not mapped from JSON: ServiceAdapter sets isShow to open a row's add-on list
     * and isSelect to mark the chosen row.
     */
    public boolean isShow;
    public boolean isSelect;

}
