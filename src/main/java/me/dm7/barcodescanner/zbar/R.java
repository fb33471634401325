package me.dm7.barcodescanner.zbar;

public final class R {

    private R() {}

    public static final class attr {
        public static final int borderAlpha = 0x7f03003f;
        public static final int borderColor = 0x7f030040;
        public static final int borderLength = 0x7f030041;
        public static final int borderWidth = 0x7f030042;
        public static final int cornerRadius = 0x7f0300dd;
        public static final int finderOffset = 0x7f030130;
        public static final int laserColor = 0x7f03017b;
        public static final int laserEnabled = 0x7f03017c;
        public static final int maskColor = 0x7f0301a2;
        public static final int roundedCorner = 0x7f0301d1;
        public static final int shouldScaleToFill = 0x7f0301dd;
        public static final int squaredFinder = 0x7f0301f1;

        private attr() {}
    }
    public static final class color {
        public static final int viewfinder_border = 0x7f050102;
        public static final int viewfinder_laser = 0x7f050103;
        public static final int viewfinder_mask = 0x7f050104;

        private color() {}
    }
    public static final class integer {
        public static final int viewfinder_border_length = 0x7f0a0014;
        public static final int viewfinder_border_width = 0x7f0a0015;

        private integer() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a BarcodeScannerView.
         * 
         * <p>Includes the following attributes:</p>
         * 
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #BarcodeScannerView_borderAlpha me.dm7.barcodescanner.zbar:borderAlpha}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_borderColor me.dm7.barcodescanner.zbar:borderColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_borderLength me.dm7.barcodescanner.zbar:borderLength}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_borderWidth me.dm7.barcodescanner.zbar:borderWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_cornerRadius me.dm7.barcodescanner.zbar:cornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_finderOffset me.dm7.barcodescanner.zbar:finderOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_laserColor me.dm7.barcodescanner.zbar:laserColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_laserEnabled me.dm7.barcodescanner.zbar:laserEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_maskColor me.dm7.barcodescanner.zbar:maskColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_roundedCorner me.dm7.barcodescanner.zbar:roundedCorner}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_shouldScaleToFill me.dm7.barcodescanner.zbar:shouldScaleToFill}</code></td><td></td></tr>
         * <tr><td><code>{@link #BarcodeScannerView_squaredFinder me.dm7.barcodescanner.zbar:squaredFinder}</code></td><td></td></tr>
         * </table>
         * @see #BarcodeScannerView_borderAlpha
         * @see #BarcodeScannerView_borderColor
         * @see #BarcodeScannerView_borderLength
         * @see #BarcodeScannerView_borderWidth
         * @see #BarcodeScannerView_cornerRadius
         * @see #BarcodeScannerView_finderOffset
         * @see #BarcodeScannerView_laserColor
         * @see #BarcodeScannerView_laserEnabled
         * @see #BarcodeScannerView_maskColor
         * @see #BarcodeScannerView_roundedCorner
         * @see #BarcodeScannerView_shouldScaleToFill
         * @see #BarcodeScannerView_squaredFinder
         */
        public static final int[] BarcodeScannerView = {
            0x7f03003f, 0x7f030040, 0x7f030041, 0x7f030042,
            0x7f0300dd, 0x7f030130, 0x7f03017b, 0x7f03017c,
            0x7f0301a2, 0x7f0301d1, 0x7f0301dd, 0x7f0301f1
        };
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#borderAlpha}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_borderAlpha = 0;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#borderColor}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_borderColor = 1;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#borderLength}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_borderLength = 2;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#borderWidth}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_borderWidth = 3;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#cornerRadius}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_cornerRadius = 4;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#finderOffset}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_finderOffset = 5;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#laserColor}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_laserColor = 6;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#laserEnabled}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_laserEnabled = 7;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#maskColor}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_maskColor = 8;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#roundedCorner}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_roundedCorner = 9;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#shouldScaleToFill}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        /**
         * <p>This symbol is the offset where the <code>{@link me.dm7.barcodescanner.zbar.R.attr#squaredFinder}</code>
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         *
         */
        public static final int BarcodeScannerView_squaredFinder = 11;

        private styleable() {}
    };
}
