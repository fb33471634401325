/*
 * Holds one service category. BookOnline sets its id and class name from the servicetypes reply
 * and shows the class name in the category spinner. The abbreviation has accessors, but BookOnline
 * never sets it.
 */
package com.fenvarix.avenueapothecary.bookonline;

public class ServiceCategory {
    /**
     *
     * category_iid,category_cclassname,category_cabbreviation
     *
     */
    private String categoryIid, categoryCclassname, categoryCabbreviation;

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
}
