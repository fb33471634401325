/*
 * Holds one client record parsed by Gson, each private field bound to the JSON key named in its
 * annotation and exposed through plain getters and setters without checks. Identifiers, contact
 * details and rewardPoints stay as strings, while myPoints is an Integer and three flags are
 * Boolean, so Gson must find matching JSON types for those. toString lists every field.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ClientsWithSameEmail {

    /**
     * String even where the value looks numeric, so any JSON scalar here is taken as text and
     * callers compare it as text.
     */
    @SerializedName("slc_id")
    @Expose
    private String slcId;
    @SerializedName("opencart_customer_id")
    @Expose
    private String opencartCustomerId;
    @SerializedName("clientid")
    @Expose
    private String clientid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept as a string even though myPoints is an Integer; code that compares or adds the two must
     * parse this value first.
     */
    @SerializedName("reward_points")
    @Expose
    private String rewardPoints;
    /**
     * An Integer, so Gson fills it from a JSON number or a numeric string; a non-numeric value
     * makes parsing fail, and an absent key leaves null.
     */
    @SerializedName("myPoints")
    @Expose
    private Integer myPoints;
    /**
     * Wrapper Boolean rather than boolean: an absent key leaves null, so unboxing it in a
     * condition such as if (getIsNewClient()) throws NullPointerException.
     */
    @SerializedName("isNewClient")
    @Expose
    private Boolean isNewClient;
    /**
     * The same null rule as isNewClient applies to this flag and to status below.
     */
    @SerializedName("allow_newclients_onlinebooking")
    @Expose
    private Boolean allowNewclientsOnlinebooking;
    @SerializedName("newclient_msg")
    @Expose
    private String newclientMsg;
    @SerializedName("appt_type")
    @Expose
    private String apptType;
    /**
     * Boolean here, while the response classes in this package hold status as an Integer; code
     * that checks status must use the type of the class it reads.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getSlcId() {
        return slcId;
    }

    public void setSlcId(String slcId) {
        this.slcId = slcId;
    }

    public String getOpencartCustomerId() {
        return opencartCustomerId;
    }

    public void setOpencartCustomerId(String opencartCustomerId) {
        this.opencartCustomerId = opencartCustomerId;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public Integer getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(Integer myPoints) {
        this.myPoints = myPoints;
    }

    public Boolean getIsNewClient() {
        return isNewClient;
    }

    public void setIsNewClient(Boolean isNewClient) {
        this.isNewClient = isNewClient;
    }

    public Boolean getAllowNewclientsOnlinebooking() {
        return allowNewclientsOnlinebooking;
    }

    public void setAllowNewclientsOnlinebooking(Boolean allowNewclientsOnlinebooking) {
        this.allowNewclientsOnlinebooking = allowNewclientsOnlinebooking;
    }

    public String getNewclientMsg() {
        return newclientMsg;
    }

    public void setNewclientMsg(String newclientMsg) {
        this.newclientMsg = newclientMsg;
    }

    public String getApptType() {
        return apptType;
    }

    public void setApptType(String apptType) {
        this.apptType = apptType;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // ToStringBuilder writes the class name, identity hash and each field as name=value; null
        // fields print as <null>.
        return new ToStringBuilder(this).append("slcId", slcId)
                .append("opencartCustomerId", opencartCustomerId)
                .append("clientid", clientid)
                .append("name", name).append("email", email)
                .append("zipcode", zipcode).append("phone", phone)
                .append("rewardPoints", rewardPoints)
                .append("myPoints", myPoints).append("isNewClient", isNewClient)
                .append("allowNewclientsOnlinebooking", allowNewclientsOnlinebooking)
                .append("newclientMsg", newclientMsg).append("apptType", apptType)
                .append("status", status).toString();
    }
}
