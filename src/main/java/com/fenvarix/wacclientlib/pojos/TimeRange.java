/*
 * Pairs a title and parameter string, both final and set only by the constructor, with a selected
 * flag that can change later.
 */
package com.fenvarix.wacclientlib.pojos;

public class TimeRange {

    public String getTimeTypeParam() {
        return timeTypeParam;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Package-private, so classes in this package can also change it without calling setSelected.
     */
    boolean selected;

    public String getTimeTypeTitle() {
        return timeTypeTitle;
    }

    private final String timeTypeTitle;
    private final String timeTypeParam;

    public TimeRange(String timeTypeTitle, String timeTypeParam, boolean selected) {
        this.timeTypeTitle = timeTypeTitle;
        this.timeTypeParam = timeTypeParam;
        this.selected = selected;
    }


}
