/*
 * Public-field holder for one saved service, its add-on fields and list.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import java.util.ArrayList;

public class SavedServiceBean {

	public String serviceId,servicename,ServiceDescription,addonstatus,addonId,addonName;
	public ArrayList<AddonBean> addonlist;
}
