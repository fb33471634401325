// Stand-in for the Facebook SDK 3.x (com.facebook.FacebookOperationCanceledException), not served here.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
