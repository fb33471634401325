/*
 * Gift card menu screen with four buttons that open the give, add, my cards and FAQ screens. Each
 * button uses a plain startActivity call with no extras. onCreate also stores this instance in the
 * public static activity field, which is replaced each time the screen is created.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

public class GiftcardMain extends Activity {
    ImageButton add;
    Context ctx;
    ImageButton my;
    ImageButton faq;
    ImageButton give;
    /**
     * Holds the most recently created instance; nothing here ever clears it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx=this;
        activity = this;
        setContentView(R.layout.giftcard_main);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "GIFTCARDS");
        give=(ImageButton)findViewById(R.id.giftcard_give);
        add=(ImageButton)findViewById(R.id.giftcard_add);
        my=(ImageButton)findViewById(R.id.giftcard_my);
        faq=(ImageButton)findViewById(R.id.giftcard_faq);
        // Each button only launches its screen, so this one stays on the back stack underneath.
        give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftcardMain.this, GiftcardGive1.class));
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftcardMain.this, GiftcardAdd.class));
            }
        });
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftcardMain.this, GiftcardMy.class));
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ctx is the same activity as GiftcardMain.this, set at the start of onCreate.
                startActivity(new Intent(ctx, GiftcardFAQ.class));
            }
        });
    }

}
