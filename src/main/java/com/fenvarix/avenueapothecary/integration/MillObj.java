/*
 * One appointment as a list row: id, service, employee name and a "date time" string.
 */
package com.fenvarix.avenueapothecary.integration;

public class MillObj {
	public String apptId, apptService, empName, date, location;
}
