/*
 * Static booking state shared by the booking screens: saved selections, id lists and the selection
 * count shown as a badge.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import java.util.ArrayList;

public class ServiceGlobals {

	public static ArrayList<DataUpdateBean> service_idslist = new ArrayList<DataUpdateBean>();
	public static ArrayList<DataUpdateBean> savedList = new ArrayList<>();
	public static ArrayList<String> addon_idslist = new ArrayList<>();
	public static int count=0;
	public static int i1=0;
	public static int i2=0;
	public static int i3=0;
}
