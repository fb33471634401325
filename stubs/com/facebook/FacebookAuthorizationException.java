// Stand-in for the Facebook SDK 3.x (com.facebook.FacebookAuthorizationException), not served here.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
