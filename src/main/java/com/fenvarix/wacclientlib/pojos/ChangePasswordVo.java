/*
 * Holds the old, new and confirmation password strings for a data-binding layout. Each setter
 * stores its value, then calls notifyPropertyChanged with the matching generated BR id, which
 * makes bound views re-read that @Bindable getter; assigning a field without the setter would
 * leave the views showing the old text.
 */
package com.fenvarix.wacclientlib.pojos;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenvarix.avenueapothecary.BR;

/**
 * The three password fields of the change password screen, two-way bound (changepwd layout).
 */
public class ChangePasswordVo extends BaseObservable {

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Bindable
    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        notifyPropertyChanged(BR.oldPassword);
    }

    @Bindable
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        notifyPropertyChanged(BR.newPassword);
    }

    @Bindable
    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        notifyPropertyChanged(BR.confirmPassword);
    }
}
