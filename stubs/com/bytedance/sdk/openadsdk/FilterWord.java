// Plain stand-in for Pangle's FilterWord: one "not interested" reason.
package com.bytedance.sdk.openadsdk;

public interface FilterWord {
    String getName();
}
