/*
 * Holds the filters for an availability check: the selected services in insertion order, a time
 * preference, a date type and an optional date. The defaults are "anytime" and "custom" with no
 * date, and makeClone returns a deep copy made by serializing the whole object and reading it
 * back.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashSet;

public class CheckAvailabilityConditionsVo implements Serializable {
    /**
     * Duplicates are dropped by SelectedService equals and hashCode, and the getter returns this
     * live set, so callers edit it in place.
     */
    private final LinkedHashSet<SelectedService> selectedServiceList;
    private String selectedTime ;
    private String dateType;

    private String selectedDate;


    public LinkedHashSet<SelectedService> getSelectedServiceList() {
        return selectedServiceList;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public String getDateType() {

        return dateType;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public CheckAvailabilityConditionsVo() {
        selectedServiceList = new LinkedHashSet<>();
        selectedTime = "anytime";
        dateType = "custom";
    }

    public CheckAvailabilityConditionsVo makeClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // Throws NotSerializableException if any SelectedService in the set is not Serializable.
        oos.writeObject(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (CheckAvailabilityConditionsVo) ois.readObject();
    }

}
