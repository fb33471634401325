/*
 * Holds one service's state with no Gson annotations: id, name and price as strings, two flags,
 * the chosen Employee and the list of Employees offered for it. The single constructor sets all
 * seven fields, so there is no no-argument form, and setters then change each one without checks.
 */
package com.fenvarix.wacclientlib.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so Java serialization of an instance also writes the Employee values it
 * holds and needs them to be serializable too.
 */
public class LocalServiceVo implements Serializable {

    private String serviceId;
    private String serviceName;
    private String price;
    private boolean suffixUp;
    private boolean isSelected;

    private Employee selectedServiceProviderVo;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; the
     * constructor and setter store the given reference, so later changes to that list show here.
     */
    private ArrayList<Employee> availableServiceProviders;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public LocalServiceVo(String serviceId, String serviceName, String price, boolean suffixUp, boolean isSelected, Employee selectedServiceProviderVo, ArrayList<Employee> availableServiceProviders ) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.price = price;
        this.suffixUp = suffixUp;
        this.isSelected = isSelected;
        this.selectedServiceProviderVo = selectedServiceProviderVo;
        this.availableServiceProviders = availableServiceProviders;
    }

    public Employee getSelectedServiceProviderVo() {
        return selectedServiceProviderVo;
    }

    public void setSelectedServiceProviderVo(Employee selectedServiceProviderVo) {
        this.selectedServiceProviderVo = selectedServiceProviderVo;
    }

    public ArrayList<Employee> getAvailableServiceProviders() {
        return availableServiceProviders;
    }

    public void setAvailableServiceProviders(ArrayList<Employee> availableServiceProviders) {
        this.availableServiceProviders = availableServiceProviders;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSuffixUp() {
        return suffixUp;
    }

    public void setSuffixUp(boolean suffixUp) {
        this.suffixUp = suffixUp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
