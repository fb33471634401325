/*
 * Gives each bindable property name a fixed integer id, from _all at 0 through
 * changePasswordHandler at 14, in the form the Android data binding library uses to say which
 * property changed.
 */
package com.fenvarix.avenueapothecary;

public class BR {
    public static final int _all = 0;
    public static final int loginEmail = 1;
    public static final int image = 2;
    public static final int firstname = 3;
    public static final int localServiceVo = 4;
    public static final int phone = 5;
    public static final int oldPassword = 6;
    public static final int newPassword = 7;
    public static final int confirmPassword = 8;
    public static final int employee = 9;
    public static final int email = 10;
    public static final int lastname = 11;
    public static final int itemClickListener = 12;
    public static final int changePasswordVo = 13;
    public static final int changePasswordHandler = 14;
}
