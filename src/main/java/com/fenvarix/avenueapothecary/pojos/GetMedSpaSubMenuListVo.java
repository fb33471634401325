/*
 * Gson model holding one sub-menu title read from "sub_menu_title".
 */
package com.fenvarix.avenueapothecary.pojos;

import com.google.gson.annotations.SerializedName;

public class GetMedSpaSubMenuListVo {

    @SerializedName("sub_menu_title")
    private String subMenuTitle;

    public String getSubMenuTitle() {
        return subMenuTitle;
    }
}
