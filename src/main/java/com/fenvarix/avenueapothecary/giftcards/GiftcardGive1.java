package com.fenvarix.avenueapothecary.giftcards;

import android.os.Bundle;

import com.fenvarix.avenueapothecary.giftcard2.EmailGiftCardV2;

/**
 * Give a gift card (v1 hub): the buy screen EmailGiftCardV2, whose statics imagesList,
 * selectedImageName and userselectedImageName GiftcardImageList reads through this name.
 * Started without extras, it sells an e-mail card.
 */
public class GiftcardGive1 extends EmailGiftCardV2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!getIntent().hasExtra("type_of_giftcard"))
			getIntent().putExtra("type_of_giftcard", 1);
		super.onCreate(savedInstanceState);
	}
}
