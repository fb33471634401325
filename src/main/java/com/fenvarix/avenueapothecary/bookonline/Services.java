/*
 * Holds one bookable service. BookOnline fills its id and description from the services reply and
 * uses the id to fetch providers and to detect duplicates. The price field is not filled there,
 * since the price text goes only into the spinner label.
 */
package com.fenvarix.avenueapothecary.bookonline;

public class Services {
    /**
     * service_iid, service_cdescript
     */
    String service_iid, service_cdescript;
    String service_price;

    public String getService_iid() {
        return service_iid;
    }

    public void setService_iid(String service_iid) {
        this.service_iid = service_iid;
    }

    public String getService_cdescript() {
        return service_cdescript;
    }

    public void setService_cdescript(String service_cdescript) {
        this.service_cdescript = service_cdescript;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }
}
