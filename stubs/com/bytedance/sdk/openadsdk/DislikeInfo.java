// Plain stand-in for Pangle's DislikeInfo: the reasons an ad offers for "not interested".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
