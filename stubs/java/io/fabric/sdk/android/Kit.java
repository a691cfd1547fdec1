/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, which no registry here serves.
 * A kit is what Fabric.with(...) is given at start-up; the app passes Crashlytics. Own code, written from the callers.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
