/*
 * Holds a response of a Serviceprovider list and an Integer status, bound by Gson to
 * serviceproviders and status, with pass-through accessors and a ToStringBuilder toString.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetServiceProvidersVo {
    /**
     * Null until Gson finds a serviceproviders key, so a response without it returns null from
     * getServiceproviders, not an empty list.
     */
    @SerializedName("serviceproviders")
    @Expose
    private List<Serviceprovider> serviceproviders = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<Serviceprovider> getServiceproviders() {
        return serviceproviders;
    }

    public void setServiceproviders(List<Serviceprovider> serviceproviders) {
        this.serviceproviders = serviceproviders;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("serviceproviders", serviceproviders).append("status", status).toString();
    }
}
