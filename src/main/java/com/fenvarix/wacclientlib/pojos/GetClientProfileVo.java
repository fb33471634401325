/*
 * Holds the client's profile as read by Gson. Unlike the other reply models in this package it
 * also has setters, so callers can change the values in the same object after parsing; all five
 * fields are strings that stay null when absent.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The client profile (getClientProfile reply): image, firstname, lastname, email, phone.
 */
public class GetClientProfileVo {

    /**
     * The image field keeps whatever string the server sends; nothing here checks that it is a
     * URL.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
