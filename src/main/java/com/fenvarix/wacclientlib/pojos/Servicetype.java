/*
 * Holds one category entry of three strings bound by Gson to category_iid, category_cclassname and
 * category_cabbreviation, with pass-through accessors.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Implements Serializable with only String fields, so an instance can be written by Java
 * serialization; with no serialVersionUID declared, adding or removing a field changes the
 * computed one and earlier serialized data fails to read back.
 */
public class Servicetype implements Serializable {

    @SerializedName("category_iid")
    @Expose
    private String categoryIid;
    @SerializedName("category_cclassname")
    @Expose
    private String categoryCclassname;
    @SerializedName("category_cabbreviation")
    @Expose
    private String categoryCabbreviation;

    public String getCategoryIid() {
        return categoryIid;
    }

    public void setCategoryIid(String categoryIid) {
        this.categoryIid = categoryIid;
    }

    public String getCategoryCclassname() {
        return categoryCclassname;
    }

    public void setCategoryCclassname(String categoryCclassname) {
        this.categoryCclassname = categoryCclassname;
    }

    public String getCategoryCabbreviation() {
        return categoryCabbreviation;
    }

    public void setCategoryCabbreviation(String categoryCabbreviation) {
        this.categoryCabbreviation = categoryCabbreviation;
    }

    @Override
    public String toString() {
        // Prints the three fields through ToStringBuilder, with <null> for any key missing from
        // the JSON.
        return new ToStringBuilder(this).append("categoryIid", categoryIid)
                .append("categoryCclassname", categoryCclassname)
                .append("categoryCabbreviation", categoryCabbreviation).toString();
    }

}
