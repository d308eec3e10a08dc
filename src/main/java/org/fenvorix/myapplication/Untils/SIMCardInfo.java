/*
 * Reads the device's line number from TelephonyManager and returns it without a +86 prefix.
 */
package org.fenvorix.myapplication.Untils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取 SIM 卡信息，需要 READ_PHONE_STATE / READ_PHONE_NUMBERS 权限
 */
public class SIMCardInfo {

    private TelephonyManager telephonyManager;

    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 本机号码（登录页填入手机号），读不到时返回空字符串；去掉 +86 前缀
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneNumber() {
        // Returns "" when the service is unavailable or the number is unknown; without the phone
        // permission, getLine1Number throws SecurityException, which is not caught here.
        String number = telephonyManager == null ? null : telephonyManager.getLine1Number();
        if (number == null) {
            return "";
        }
        // Only the +86 prefix is stripped; numbers with other country codes are returned
        // unchanged.
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number;
    }
}
