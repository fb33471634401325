/*
 * Pairs a chosen service, by name and id, with the employee picked for it, also by name and id.
 * All four values are plain strings stored and returned as given, and nothing ties a name to its
 * id.
 */
package com.fenvarix.avenueapothecary.bookonline;

public class SelectedServices {

    private String serviceName;
    private String serviceId;
    private String employeeName;
    private String employeeId;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
