/*
 * Holds one static AdCacheFactory, created once when the class initializes.
 */
package com.torsano.modules.ads.banner;

public abstract class AdCacheHolder {
    public static final AdCacheFactory cacheFactory = new AdCacheFactory();
}
