/*
 * Gson model of one employee offered for a service. Being Serializable, it can go into an Intent
 * or Bundle as an extra; it has no setters, and each field is null when absent from the JSON.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An employee of a service provider list ("employees" items: employee_iid, firstname, lastname).
 */
public class Employee implements Serializable {

    @SerializedName("employee_iid")
    @Expose
    private String employeeIid;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    public String getEmployeeIid() {
        return employeeIid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
