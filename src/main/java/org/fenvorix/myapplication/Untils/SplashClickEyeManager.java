/*
 * Holds one process-wide flag for whether splash click-eye mode is supported, kept in a lazily
 * created singleton.
 */
package org.fenvorix.myapplication.Untils;

/**
 * 开屏广告点睛（小窗）开关
 */
public class SplashClickEyeManager {

    private static volatile SplashClickEyeManager mInstance;

    private boolean mIsSupportSplashClickEye = false;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the inner check stops a second creation.
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        this.mIsSupportSplashClickEye = isSupport;
    }
}
