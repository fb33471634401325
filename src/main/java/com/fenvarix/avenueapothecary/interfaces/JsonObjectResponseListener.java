/*
 * Declares a single callback that hands a response string to its implementer.
 */
package com.fenvarix.avenueapothecary.interfaces;

public interface JsonObjectResponseListener {
	void onJsonObjectResponseSuccess(String result);
}
