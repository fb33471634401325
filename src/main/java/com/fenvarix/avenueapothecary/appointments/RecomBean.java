/*
 * Holds one recommended item's text and its checked status.
 */
package com.fenvarix.avenueapothecary.appointments;

public class RecomBean {

	public String item;
	public String lstatus;
	
}
