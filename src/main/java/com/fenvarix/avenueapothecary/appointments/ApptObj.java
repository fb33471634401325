/*
 * Holds one appointment's details as strings, plus a separate integer statusInt, behind plain
 * accessors. Values are only stored and returned: no setter checks or converts its input. Every
 * string field starts as null and statusInt starts as 0.
 */
package com.fenvarix.avenueapothecary.appointments;

public class ApptObj {

    private String apptId;
    private String name;
    private String email;
    private String phone;
    /**
     * ApptInfo treats this as entries separated by '#', '~' or ';', and prints one entry per line.
     */
    private String service;
    private String apptDate;
    private String apptText;
    private String addlInfo;
    private String deviceId;
    /**
     * Unlike the other fields this one has package access, so classes in this package can read or
     * set it without the accessors.
     */
    String status;
    private String serviceProviders;
    /**
     * A comma-separated item list that ApptInfo splits into RecomBean rows.
     */
    private String recommendations;
    private String recommendationNotes;
    private String response;
    private String image;
    /**
     * Stored independently of status, so setting one leaves the other unchanged.
     */
    private int statusInt;

    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getApptDate() {
        return apptDate;
    }

    public void setApptDate(String apptDate) {
        this.apptDate = apptDate;
    }

    public void setApptText(String apptText) {
        this.apptText = apptText;
    }

    public String getAddlInfo() {
        return addlInfo;
    }

    public void setAddlInfo(String addlInfo) {
        this.addlInfo = addlInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceProviders() {
        return serviceProviders;
    }

    public void setServiceProviders(String serviceProviders) {
        this.serviceProviders = serviceProviders;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public String getRecommendationNotes() {
        return recommendationNotes;
    }

    public void setRecommendationNotes(String recommendationNotes) {
        this.recommendationNotes = recommendationNotes;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(int statusInt) {
        this.statusInt = statusInt;
    }
}
