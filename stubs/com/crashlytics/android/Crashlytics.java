// Stand-in for Crashlytics (com.crashlytics.android, on the shut-down Fabric): reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
