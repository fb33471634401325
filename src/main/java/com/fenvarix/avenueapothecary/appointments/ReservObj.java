/*
 * Carries one reservation's menu id, service, service type and service provider as plain strings
 * with getters and setters. A provider that was never set reads back as the text "null", while
 * toString prints the raw fields.
 */
package com.fenvarix.avenueapothecary.appointments;

public class ReservObj {

	String menuId;
	String service;
	String service_type;
	String service_provider;
	
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}	
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getService_type() {
		return service_type;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	
	public String getService_provider() {
		// Callers always get a non-null string here; an unset provider becomes the four-letter
		// text "null".
		if(service_provider==null)
			return "null";
		return service_provider;
	}
	public void setService_provider(String service_provider) {
		this.service_provider = service_provider;
	}
	@Override
	public String toString() {
		return "ReservObj{" +
				"service='" + service + '\'' +
				", service_type='" + service_type + '\'' +
				", service_provider='" + service_provider + '\'' +
				", menuId='" + menuId + '\'' +
				'}';
	}
}
