// Stand-in for Fabric (io.fabric.sdk.android), shut down: with(...) does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * The kits are ignored here, unlike Fabric, which starts them.
     */
    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
