/*
 * Turns one shared Listener into an Android click listener: each instance holds an integer source
 * id and, on every click, passes that id and the clicked view to the listener.
 */
package com.fenvarix.wacclientlib.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        final com.fenvarix.wacclientlib.generated.callback.OnClickListener.Listener listener = mListener;
        if (true) {
            final int sourceId = mSourceId;
            // The stored id lets a single Listener tell which of several views was clicked.
            listener._internalCallbackOnClick(sourceId, callbackArg_0);
            return;
        }
    }

    public interface Listener {

        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
