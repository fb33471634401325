/*
 * Gson fills these fields by their JSON names, and with no setters, parsing is the only way they
 * get values.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A "serviceproviders" item of GetServiceProvidersVo: a service and its employees.
 */
public class Serviceprovider {

    @SerializedName("service_id")
    @Expose
    private String serviceId;

    @SerializedName("service_name")
    @Expose
    private String serviceName;

    @SerializedName("employees")
    @Expose
    private List<Employee> employees = null;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<Employee> getEmployees() {
        return employees;
    }
}
