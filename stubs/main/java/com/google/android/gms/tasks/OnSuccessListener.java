/*
 * Stands in for Google Play services' tasks OnSuccessListener (play-services tasks are not on the
 * class path here): called members only.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
