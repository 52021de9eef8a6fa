// Stand-in for the Fabric SDK Kit (io.fabric.sdk.android): base of the kits passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
