/*
 * Receives a service call's reply as one raw string.
 */
package com.fenvarix.utilslib.interfaces;

public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
