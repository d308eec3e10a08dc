/*
 * Unpacks the extra Bundle from a reward ad callback into typed fields, once, at construction; the
 * getters only return those values. A null Bundle leaves every field at its default: empty strings
 * and zeros.
 */
package org.fenvorix.myapplication.Untils;

import android.os.Bundle;

/**
 * 激励广告 onRewardArrived 的 extraInfo 解析
 */
public class RewardBundleModel {

    public static final String KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private String mRewardName = "";
    private int mRewardAmount;
    private float mRewardPropose;
    private int mServerErrorCode;
    private String mServerErrorMsg = "";

    public RewardBundleModel(Bundle extraInfo) {
        if (extraInfo == null) {
            return;
        }
        // The key constants above are the Bundle keys read here; a missing key gives "" for the
        // strings and 0 for the int and float reads, so a missing error code reads as 0.
        mRewardName = extraInfo.getString(KEY_REWARD_NAME, "");
        mRewardAmount = extraInfo.getInt(KEY_REWARD_AMOUNT);
        mRewardPropose = extraInfo.getFloat(KEY_REWARD_PROPOSE);
        mServerErrorCode = extraInfo.getInt(KEY_ERROR_CODE);
        mServerErrorMsg = extraInfo.getString(KEY_ERROR_MSG, "");
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public float getRewardPropose() {
        return mRewardPropose;
    }

    public int getServerErrorCode() {
        return mServerErrorCode;
    }

    public String getServerErrorMsg() {
        return mServerErrorMsg;
    }
}
