/*
 * Plain holder for an addon's ID, name and owning service ID.
 */
package com.fenvarix.avenueapothecary.newbookonline;

public class AddonBean {

	public String id;
	public String adonName;
	public String serviceId;
}
