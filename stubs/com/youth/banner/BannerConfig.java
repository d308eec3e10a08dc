// Stand-in for Banner 1.4's BannerConfig: the banner style constants the app passes.
package com.youth.banner;

public class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
}
