// Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments.PaymentActivity), not served here: it charges
// nobody and answers RESULT_CANCELED (unpaid), unless a test set a payment with setNextPayment(id); then it answers
// RESULT_OK with a PaymentConfirmation of that id.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PaymentActivity extends Activity {

    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";

    private static String nextPaymentId;

    public static void setNextPayment(String paymentId) {
        nextPaymentId = paymentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        if (paymentId != null && getIntent().hasExtra(EXTRA_PAYMENT)) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(paymentId));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
