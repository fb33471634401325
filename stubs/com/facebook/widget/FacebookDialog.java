// Stand-in for the Facebook SDK 3.x (com.facebook.widget.FacebookDialog), not served here: only its callback types.
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
    }
}
