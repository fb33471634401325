/*
 * Holds one last-minute appointment as six strings. Globals.GetAvailableAppts copies each one from
 * a JSON row, where appt_id comes from "avail_appts_id" and every other field comes from the JSON
 * key of the same name.
 */
package com.fenvarix.avenueapothecary.appointments;

public class AvailableApptObj {

    private String appt_id;
    private String date;
    private String time;
    private String service;
    /**
     * Filled from the "with" key.
     */
    private String with;
    private String notes;

    public String getAppt_id() {
        return appt_id;
    }

    public void setAppt_id(String appt_id) {
        this.appt_id = appt_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getWith() {
        return with;
    }

    public void setWith(String with) {
        this.with = with;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
