// Stand-in for the Facebook SDK 3.x (com.facebook.Session), not served here: it signs nobody in, so there is no
// active session.
package com.facebook;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return null;
    }

    public boolean isOpened() {
        return false;
    }

    public void closeAndClearTokenInformation() {
    }
}
