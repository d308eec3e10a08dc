/*
 * An empty value type with only a no-argument constructor.
 */
package org.fenvorix.myapplication.Untils;

/**
 * 激励广告高阶奖励信息（未开启高阶激励，仅创建实例）
 */
public class RewardAdvancedInfo {

    public RewardAdvancedInfo() {
    }
}
