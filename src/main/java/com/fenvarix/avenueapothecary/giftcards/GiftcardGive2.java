package com.fenvarix.avenueapothecary.giftcards;

/** The chosen delivery of the gift card being bought: "email", "pickup" or "mail". */
public class GiftcardGive2 {
	public static String delivery_method;
}
