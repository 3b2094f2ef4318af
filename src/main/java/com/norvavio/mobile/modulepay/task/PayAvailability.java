/*
 * Declares a single readiness query for subclasses to answer.
 */
package com.norvavio.mobile.modulepay.task;

public abstract class PayAvailability {
    public abstract boolean  isReady();
}
