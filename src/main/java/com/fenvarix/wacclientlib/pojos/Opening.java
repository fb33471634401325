/*
 * Holds one opening entry parsed by Gson, with all nineteen fields bound to the JSON keys in their
 * annotations and every value kept as a String. ClientScanforopeningResponseVo carries a list of
 * these, and toString prints them through ToStringBuilder. Accessors pass values straight through
 * without checks or conversion, so callers must parse any field they need as a number.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Implements Serializable and holds only String fields, so an instance can be written whole by
 * Java serialization; with no serialVersionUID declared, the JVM computes one from the class
 * shape, so adding or removing a field makes earlier serialized data fail to read back.
 */
public class Opening implements Serializable {

    /**
     * Gson reads a JSON string directly and turns a JSON number or boolean into its text form for
     * these String fields, so a numeric value keeps its digits as written in the JSON.
     */
    @SerializedName("nchoiceno")
    @Expose
    private String nchoiceno;
    @SerializedName("iservid")
    @Expose
    private String iservid;
    @SerializedName("iempid")
    @Expose
    private String iempid;
    @SerializedName("iappttype")
    @Expose
    private String iappttype;
    @SerializedName("iresourceid")
    @Expose
    private String iresourceid;
    @SerializedName("igenderid")
    @Expose
    private String igenderid;
    @SerializedName("ddate")
    @Expose
    private String ddate;
    @SerializedName("cday")
    @Expose
    private String cday;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("employee")
    @Expose
    private String employee;
    /**
     * nprice and m_display_price are separate keys, each mapped to its own field, so setting one
     * never updates the other.
     */
    @SerializedName("nprice")
    @Expose
    private String nprice;
    /**
     * nstartlen, ngaplen and nfinishlen are held as strings too; any arithmetic on them needs
     * parsing first, and a key absent from the JSON leaves null, which Integer.parseInt rejects
     * with NumberFormatException.
     */
    @SerializedName("nstartlen")
    @Expose
    private String nstartlen;
    @SerializedName("ngaplen")
    @Expose
    private String ngaplen;
    @SerializedName("nfinishlen")
    @Expose
    private String nfinishlen;
    /**
     * cmstarttime, cmfinishtime, cstarttime and cfinishtime are set independently; nothing in this
     * class keeps any pair of them consistent.
     */
    @SerializedName("cmstarttime")
    @Expose
    private String cmstarttime;
    @SerializedName("cmfinishtime")
    @Expose
    private String cmfinishtime;
    @SerializedName("cstarttime")
    @Expose
    private String cstarttime;
    @SerializedName("cfinishtime")
    @Expose
    private String cfinishtime;
    @SerializedName("m_display_price")
    @Expose
    private String mDisplayPrice;

    public String getNchoiceno() {
        return nchoiceno;
    }

    public void setNchoiceno(String nchoiceno) {
        this.nchoiceno = nchoiceno;
    }

    public String getIservid() {
        return iservid;
    }

    public void setIservid(String iservid) {
        this.iservid = iservid;
    }

    public String getIempid() {
        return iempid;
    }

    public void setIempid(String iempid) {
        this.iempid = iempid;
    }

    public String getIappttype() {
        return iappttype;
    }

    public void setIappttype(String iappttype) {
        this.iappttype = iappttype;
    }

    public String getIresourceid() {
        return iresourceid;
    }

    public void setIresourceid(String iresourceid) {
        this.iresourceid = iresourceid;
    }

    public String getIgenderid() {
        return igenderid;
    }

    public void setIgenderid(String igenderid) {
        this.igenderid = igenderid;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getCday() {
        return cday;
    }

    public void setCday(String cday) {
        this.cday = cday;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getNprice() {
        return nprice;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public String getNstartlen() {
        return nstartlen;
    }

    public void setNstartlen(String nstartlen) {
        this.nstartlen = nstartlen;
    }

    public String getNgaplen() {
        return ngaplen;
    }

    public void setNgaplen(String ngaplen) {
        this.ngaplen = ngaplen;
    }

    public String getNfinishlen() {
        return nfinishlen;
    }

    public void setNfinishlen(String nfinishlen) {
        this.nfinishlen = nfinishlen;
    }

    public String getCmstarttime() {
        return cmstarttime;
    }

    public void setCmstarttime(String cmstarttime) {
        this.cmstarttime = cmstarttime;
    }

    public String getCmfinishtime() {
        return cmfinishtime;
    }

    public void setCmfinishtime(String cmfinishtime) {
        this.cmfinishtime = cmfinishtime;
    }

    public String getCstarttime() {
        return cstarttime;
    }

    public void setCstarttime(String cstarttime) {
        this.cstarttime = cstarttime;
    }

    public String getCfinishtime() {
        return cfinishtime;
    }

    public void setCfinishtime(String cfinishtime) {
        this.cfinishtime = cfinishtime;
    }

    /**
     * Getter is named getMDisplayPrice after the field mDisplayPrice, while the JSON key stays
     * m_display_price through the annotation.
     */
    public String getMDisplayPrice() {
        return mDisplayPrice;
    }

    public void setMDisplayPrice(String mDisplayPrice) {
        this.mDisplayPrice = mDisplayPrice;
    }

    @Override
    public String toString() {
        // Prints every field as name=value inside brackets after the class name and identity hash,
        // and <null> for any field Gson left unset.
        return new ToStringBuilder(this).append("nchoiceno", nchoiceno)
                .append("iservid", iservid).append("iempid", iempid)
                .append("iappttype", iappttype).append("iresourceid", iresourceid)
                .append("igenderid", igenderid).append("ddate", ddate)
                .append("cday", cday).append("service", service)
                .append("employee", employee).append("nprice", nprice)
                .append("nstartlen", nstartlen).append("ngaplen", ngaplen)
                .append("nfinishlen", nfinishlen).append("cmstarttime", cmstarttime)
                .append("cmfinishtime", cmfinishtime).append("cstarttime", cstarttime)
                .append("cfinishtime", cfinishtime).append("mDisplayPrice", mDisplayPrice)
                .toString();
    }
}
