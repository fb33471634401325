package com.fenvarix.avenueapothecary.giftcards;

import android.graphics.Bitmap;

/** The image of the gift card being bought: 0 = a stock image by URL, 1 = the user's bitmap bmp. */
public class GiftcardPreview {
	public static Bitmap bmp;
	public static int whichImage;
}
