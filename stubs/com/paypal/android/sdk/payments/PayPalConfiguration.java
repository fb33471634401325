// Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments.PayPalConfiguration), not served here: keeps
// the settings it is given.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayPalConfiguration implements Parcelable {

    private String environment;
    private String clientId;
    private String merchantName;

    public PayPalConfiguration() {
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeString(clientId);
        dest.writeString(merchantName);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            return new PayPalConfiguration().environment(in.readString()).clientId(in.readString())
                    .merchantName(in.readString());
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
