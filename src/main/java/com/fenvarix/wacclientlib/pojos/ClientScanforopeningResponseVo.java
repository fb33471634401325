/*
 * Holds a parsed response made of counts, a list of Opening entries and popup and message texts,
 * each field bound by Gson to the JSON key in its annotation. Getters and setters pass values
 * through with no checks, so the counts are never tied to the list size. Numbers use Integer, so a
 * key missing from the JSON leaves null rather than zero.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ClientScanforopeningResponseVo {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("num_services")
    @Expose
    private Integer numServices;
    @SerializedName("num_openings")
    @Expose
    private Integer numOpenings;
    /**
     * Starts as null, so a response without an openings key yields null from getOpenings rather
     * than an empty list; callers must check before iterating.
     */
    @SerializedName("openings")
    @Expose
    private List<Opening> openings = null;
    @SerializedName("popup_status")
    @Expose
    private Integer popupStatus;
    @SerializedName("popup_message")
    @Expose
    private String popupMessage;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getNumServices() {
        return numServices;
    }

    public void setNumServices(Integer numServices) {
        this.numServices = numServices;
    }

    public Integer getNumOpenings() {
        return numOpenings;
    }

    public void setNumOpenings(Integer numOpenings) {
        this.numOpenings = numOpenings;
    }

    public List<Opening> getOpenings() {
        return openings;
    }

    public void setOpenings(List<Opening> openings) {
        this.openings = openings;
    }

    public Integer getPopupStatus() {
        return popupStatus;
    }

    public void setPopupStatus(Integer popupStatus) {
        this.popupStatus = popupStatus;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // ToStringBuilder prints the class name, identity hash and each named field in brackets,
        // calling toString on each Opening in the list.
        return new ToStringBuilder(this).append("status", status)
                .append("numServices", numServices)
                .append("numOpenings", numOpenings)
                .append("openings", openings)
                .append("popupStatus", popupStatus)
                .append("popupMessage", popupMessage)
                .append("message", message)
                .toString();
    }

}
