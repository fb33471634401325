// Stand-in for the dm77 barcode scanner (me.dm7.barcodescanner.zbar.ZBarScannerView), not served here (the camera is
// a device): an empty frame that scans nothing. Only a code a test handed in with setNextCode(code) is delivered, as
// a QRCODE Result, to the ResultHandler once the camera is started (or its preview resumed).
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    private static String nextCode;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler mResultHandler;
    private boolean mCameraStarted;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static void setNextCode(String code) {
        nextCode = code;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mCameraStarted = true;
        scan();
    }

    public void stopCamera() {
        mCameraStarted = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        scan();
    }

    private void scan() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCameraStarted || nextCode == null || mResultHandler == null) {
                    return;
                }
                Result result = new Result();
                result.setContents(nextCode);
                nextCode = null;
                ResultHandler handler = mResultHandler;
                // One result per preview, as the real scanner: resumeCameraPreview(handler) asks for the next
                mResultHandler = null;
                handler.handleResult(result);
            }
        });
    }
}
