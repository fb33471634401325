/*
 * Holds one add-on entry from Service's addon list, with two public string fields that Gson fills
 * from addon_servicename and addon_service_iid; callers access them directly.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Addon
{
    @SerializedName("addon_servicename")
    @Expose
    public String addonServicename;

    @SerializedName("addon_service_iid")
    @Expose
    public String addonServiceIid;

    @Override
    public String toString() {
        return "Addon{" +
                "addonServicename='" + addonServicename + '\'' +
                ", addonServiceIid='" + addonServiceIid + '\'' +
                '}';
    }
}
