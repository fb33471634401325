// Stand-in for the Facebook SDK 3.x (com.facebook.Request), not served here: only its log tag is used.
package com.facebook;

public class Request {

    public static final String TAG = Request.class.getSimpleName();
}
