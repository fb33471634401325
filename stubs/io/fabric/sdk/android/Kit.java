// Stand-in for Fabric (io.fabric.sdk.android), shut down: a kit does nothing.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
