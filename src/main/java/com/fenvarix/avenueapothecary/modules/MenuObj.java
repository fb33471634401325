/*
 * Holds one sub-menu item's text fields, copied from the server JSON.
 */
package com.fenvarix.avenueapothecary.modules;

public class MenuObj {
    public String title, desc, price, link, file, menuId;
}
