// Stand-in for the dm77 barcode scanner (me.dm7.barcodescanner.zbar.BarcodeFormat), not served here (the camera is a
// device): the format of a code the stand-in scanner hands back.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int mId;
    private final String mName;

    public BarcodeFormat(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
