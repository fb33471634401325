/*
 * Holds one service entry parsed by Gson, combining JSON-bound fields, including a ServicePrice
 * object and a list of Addon entries, with two flags that carry no Gson annotations. Accessors
 * pass values through unchanged, and toString prints all thirteen fields through ToStringBuilder.
 */
package com.fenvarix.wacclientlib.pojos;

import com.fenvarix.avenueapothecary.newbookonline.ServicePrice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Service {

    @SerializedName("service_iid")
    @Expose
    private String serviceIid;

    @SerializedName("service_cdescript")
    @Expose
    private String serviceCdescript;

    @SerializedName("narration")
    @Expose
    private String narration;

    @SerializedName("service_ccode")
    @Expose
    private String serviceCcode;

    /**
     * ServicePrice is mapped by Gson as a nested object under service_price; an absent key leaves
     * null, so callers must check before reading from it.
     */
    @SerializedName("service_price")
    @Expose
    private ServicePrice servicePrice;

    @SerializedName("m_from_to_price")
    @Expose
    private String mFromToPrice;

    @SerializedName("service_desc")
    @Expose
    private String serviceDesc;

    @SerializedName("service_classname")
    @Expose
    private String serviceClassname;

    @SerializedName("service_subclassname")
    @Expose
    private String serviceSubclassname;

    /**
     * Starts as an empty ArrayList, which stays when the JSON has no addon key because the
     * implicit no-argument constructor runs the initializer; an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("addon")
    @Expose
    private List<Addon> addon = new ArrayList<>();

    public String getServiceIid() {
        return serviceIid;
    }

    public void setServiceIid(String serviceIid) {
        this.serviceIid = serviceIid;
    }

    public String getServiceCdescript() {
        return serviceCdescript;
    }

    public void setServiceCdescript(String serviceCdescript) {
        this.serviceCdescript = serviceCdescript;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getServiceCcode() {
        return serviceCcode;
    }

    public void setServiceCcode(String serviceCcode) {
        this.serviceCcode = serviceCcode;
    }

    public ServicePrice getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(ServicePrice servicePrice) {
        this.servicePrice = servicePrice;
    }

    /**
     * Accessor names use a lowercase m after get or set, following the field mFromToPrice; the
     * JSON key comes from the annotation, not from these names.
     */
    public String getmFromToPrice() {
        return mFromToPrice;
    }

    public void setmFromToPrice(String mFromToPrice) {
        this.mFromToPrice = mFromToPrice;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceClassname() {
        return serviceClassname;
    }

    public void setServiceClassname(String serviceClassname) {
        this.serviceClassname = serviceClassname;
    }

    public String getServiceSubclassname() {
        return serviceSubclassname;
    }

    public void setServiceSubclassname(String serviceSubclassname) {
        this.serviceSubclassname = serviceSubclassname;
    }

    public List<Addon> getAddon() {
        return addon;
    }

    /**
     * Stores the given list reference itself, so null is accepted and later changes to the
     * caller's list show through getAddon.
     */
    public void setAddon(List<Addon> addon) {
        this.addon = addon;
    }

    public String getAddonNames() {
        return addonNames;
    }

    public void setAddonNames(String addonNames) {
        this.addonNames = addonNames;
    }

    /**
     * addon_names is a separate key from the addon list; Gson sets each independently, so the
     * names string is neither built from nor checked against the list.
     */
    @SerializedName("addon_names")
    @Expose
    private String addonNames;


    /**
     * isShow and isSelect have no Gson annotations: a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips them, while a default Gson reads and writes them
     * under their field names. Either way they start false.
     */
    private boolean isShow;

    private boolean isSelect;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("serviceIid", serviceIid)
                .append("serviceCdescript", serviceCdescript)
                .append("narration", narration).append("serviceCcode", serviceCcode)
                .append("servicePrice", servicePrice).append("mFromToPrice", mFromToPrice)
                .append("serviceDesc", serviceDesc).append("serviceClassname", serviceClassname)
                .append("serviceSubclassname", serviceSubclassname).append("addon", addon)
                .append("addonNames", addonNames).append("isShow",isShow)
                .append("isSelect", isSelect).toString();
    }
}
