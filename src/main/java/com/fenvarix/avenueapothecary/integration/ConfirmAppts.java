package com.fenvarix.avenueapothecary.integration;

/**
 * The client's confirmed appointments, the screen the login routes to: the list of MillList,
 * fetched by MillList itself when no caller filled MillList.jsonString.
 */
public class ConfirmAppts extends MillList {

	public static boolean isMillorBiz, ApptisEmpty;
	public static String clientId, client_slcid;
}
