/*
 * An empty ListActivity that only calls the superclass onCreate and sets no content.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.ListActivity;
import android.os.Bundle;

public class GiftcardImages extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
