/*
 * Plain holder for one booked time slot with every value kept as a string; ServiceRicisionAdapter
 * reads employee, service, ddate and cstarttime from it.
 */
package com.fenvarix.avenueapothecary.newbookonline;

public class TimeSlotBean {
    public String m_display_price;
    public String iservid;
    public String service;
    public String nfinishlen;
    public String cfinishtime;
    public String ngaplen;
    public String employee;
    public String cstarttime;
    public String ddate;
    public String nstartlen;
    public String isgenderid;
    public String nprice;
    public String selectedtime;
    public String cday;
    public String nchoiceno;
    public String iappttype;
    public String iempid;
    public String isresourceid;
    public String selectedChoice;
    public String cmstarttime;
    public String cmfinishtime;
    /**
     * Package-private Boolean, so it is null until something in this package sets it.
     */
    Boolean isShow;

}
