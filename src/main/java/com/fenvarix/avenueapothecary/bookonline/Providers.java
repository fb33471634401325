/*
 * Holds one service provider's employee id, first name, last name and url as plain strings with
 * getters and setters. No value is checked, combined or derived, and each starts as null.
 */
package com.fenvarix.avenueapothecary.bookonline;

public class Providers {

    private String employee_iid;
    private String firstname;
    private String lastname;
    private String url;

    public String getEmployee_iid() {
        return employee_iid;
    }

    public void setEmployee_iid(String employee_iid) {
        this.employee_iid = employee_iid;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
