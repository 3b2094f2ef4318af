/*
 * Reports a code, a message and a list of UnconsumedRecord entries through onUnconsumed.
 */
package com.norvavio.mobile.modulepay.callback;

import com.norvavio.mobile.modulepay.model.UnconsumedRecord;

import java.util.List;

public interface UnconsumedCallback {
    void onUnconsumed(int code, String message, List<UnconsumedRecord> orderInfo);
}
