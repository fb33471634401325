/*
 * Gson model of one booked appointment. Every field, date and time included, stays the server's
 * raw text, so formatting and date arithmetic are left to callers; fields missing from the JSON
 * stay null.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An "appointments" item of UserLoginResponseVo (appt_id, service, emp, date, time).
 */
public class Appointment {

    @SerializedName("appt_id")
    @Expose
    private String apptId;

    @SerializedName("service")
    @Expose
    private String service;

    @SerializedName("emp")
    @Expose
    private String emp;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    public String getApptId() {
        return apptId;
    }

    public String getService() {
        return service;
    }

    public String getEmp() {
        return emp;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
