/*
 * Reports the owning TextFieldGroup's validity to a ValidityListener on each edit of one field.
 * The check runs both before and after every change, so the listener hears the current
 * owner.isValid() twice per edit. A null listener turns each callback into a no-op.
 */
package cn.norvavio.pdf.share.util;

import android.text.Editable;
import android.text.TextWatcher;

class EnabledTextWatcher implements TextWatcher {
    final TextFieldGroup owner;
    final TextFieldGroup.ValidityListener listener;

    EnabledTextWatcher(TextFieldGroup owner, TextFieldGroup.ValidityListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (owner.isValid()) {
            if (listener != null) {
                listener.onValidityChanged(true);
            }
        } else {
            if (listener != null) {
                listener.onValidityChanged(false);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.isValid()) {
            if (listener != null) {
                listener.onValidityChanged(true);
            }
        } else {
            if (listener != null) {
                listener.onValidityChanged(false);
            }
        }
    }
}
