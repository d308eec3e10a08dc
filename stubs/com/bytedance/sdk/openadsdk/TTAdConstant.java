// Plain stand-in for Pangle's TTAdConstant: the constants the app names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    // BotMessageActivity compares getInteractionType() with the literal 4 for download ads.
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
