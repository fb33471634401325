/*
 * Holds one staff member's values as strings, each stored through its own setter. There is no
 * constructor and no checking, so any field never set stays null and its getter returns null. A
 * getter returns whatever was last set.
 */
package com.fenvarix.avenueapothecary;

/**
 * A staff member of the Staff2 module (SpaHome, Staff2List; shared by wacclientlib's DownloadImageTask).
 */
public class Staff2Obj {

    private String staff_id;
    private String name;
    private String designation;
    private String image;
    private String description;
    /**
     * Four fixed product slots. Each slot pairs a name field with a value kept under the bare
     * productN name, so a fifth product has no place in this object.
     */
    private String product1_name;
    private String product1;
    private String product2_name;
    private String product2;
    private String product3_name;
    private String product3;
    private String product4_name;
    private String product4;
    /**
     * Kept as text like every other field, so it is not parsed as a number here.
     */
    private String staff_order;
    private String email;
    /**
     * Stored and returned exactly as set; this class does nothing else with it.
     */
    private String password;
    private String phone;
    private String status;
    private String gallery_url;
    private String url;
    /**
     * The opening hours as a single string, in whatever shape the setter was given.
     */
    private String hours;
    /**
     * The staff member's services as one string rather than a list; nothing here splits it.
     */
    private String staff_services;

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProduct1_name(String product1_name) {
        this.product1_name = product1_name;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public void setProduct2_name(String product2_name) {
        this.product2_name = product2_name;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public void setProduct3_name(String product3_name) {
        this.product3_name = product3_name;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public void setProduct4_name(String product4_name) {
        this.product4_name = product4_name;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public void setStaff_order(String staff_order) {
        this.staff_order = staff_order;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGallery_url(String gallery_url) {
        this.gallery_url = gallery_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setStaff_services(String staff_services) {
        this.staff_services = staff_services;
    }
}
