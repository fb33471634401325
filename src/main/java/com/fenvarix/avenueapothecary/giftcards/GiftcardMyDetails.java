/*
 * Shows one gift card's code, value, sender name and message, taken from the GiftcardObj that
 * GiftcardMy passes in the "giftcard" extra.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

public class GiftcardMyDetails extends Activity {

    /**
     * Static, so it holds the last card shown and is replaced on each onCreate.
     */
    static GiftcardObj giftcardObj;
    Button email;
    TextView tvtitle, tvcontent;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_cell_details);
        giftcardObj = (GiftcardObj) getIntent().getSerializableExtra("giftcard");

        TextView value, from, message, voucher;
        voucher = (TextView) findViewById(R.id.voucher);
        voucher.setText(giftcardObj.getVoucherCode());

        value = (TextView) findViewById(R.id.value);
        // Labels are added here, and the value gets a dollar sign, for example Value: $ 25.
        value.setText("Value: $ " + giftcardObj.getVoucherValue());

        from = (TextView) findViewById(R.id.from);
        from.setText("From: " + giftcardObj.getFromName());

        message = (TextView) findViewById(R.id.message);
        message.setText("Message: " + giftcardObj.getMessage());

    }

}
