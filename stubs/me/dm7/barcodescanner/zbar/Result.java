// Stand-in for the dm77 barcode scanner (me.dm7.barcodescanner.zbar.Result), not served here (the camera is a
// device): a scanned code.
package me.dm7.barcodescanner.zbar;

public class Result {

    private String mContents;

    public void setContents(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }
}
