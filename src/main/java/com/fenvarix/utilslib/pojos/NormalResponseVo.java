/*
 * Gson model of the status-and-message reply. A reply without "status" reads as false, and one
 * without "message" reads as null.
 */
package com.fenvarix.utilslib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The common reply {"status":true|false,"message":"..."}.
 */
public class NormalResponseVo {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
