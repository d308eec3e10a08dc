// Plain stand-in for Pangle's TTAdNative: every load answers "no fill" through onError, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    public static final int NO_FILL_CODE = 20001;
    public static final String NO_FILL_MESSAGE = "no ad fill";

    private final Handler mMain = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    /**
     * The timeout is ignored and onTimeout is never called; the real SDK calls onTimeout when the
     * splash does not load in time.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        mMain.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mMain.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        mMain.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
