/*
 * Collects dialog settings in fields and builds the AlertDialog only in show(), so setters can
 * come in any order, and a later call for the same button index replaces the earlier one. show()
 * picks the stock message or an inflated input layout and adds the buttons. After the dialog is
 * shown it rewires keep-open buttons, applies colours and schedules the keyboard, because those
 * steps need the real views. The views it creates sit in package-visible fields, and the helper
 * listeners are built with this builder. Calling show() again inflates fresh views and overwrites
 * those fields.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

import java.lang.ref.WeakReference;

/**
 * Builds and shows the app's alert dialogs: title, message, up to three buttons and an optional
 * text input (plain or password, with a show/hide toggle for passwords). Buttons given an
 * InputCallback hand it the entered text. Those set with setPositiveButton or setButton close the
 * dialog as usual; those set with setInputButton or setInputPositiveButton leave closing to the
 * callback and are enabled only while the input is not empty.
 */
public class PDFDialogBuilder {

    /**
     * TextWatcher with empty methods.
     */
    class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private final Context context;

    private CharSequence title;
    private CharSequence message;
    private int iconRes;
    /**
     * Both start true; canceledOnTouchOutside takes effect only while cancelable is also true.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Boxed so that null means not set; a text colour alone is enough to make show() use the
     * custom content layout.
     */
    private Integer backgroundColor;
    private Integer textColor;

    /**
     * Keyed by DialogInterface.BUTTON_* index (positive -1, negative -2, neutral -3); show() adds
     * a button only if it has a text here.
     */
    private final SparseArray<CharSequence> buttonTexts = new SparseArray<>();
    /**
     * May hold null for an index, and AlertDialog then just closes on that click.
     */
    private final SparseArray<DialogInterface.OnClickListener> buttonListeners = new SparseArray<>();
    /**
     * Buttons whose clicks must not close the dialog.
     */
    private final SparseArray<DialogInterface.OnClickListener> keepOpenListeners = new SparseArray<>();
    /**
     * Values are colour resource ids, resolved only after the dialog is shown.
     */
    private final SparseIntArray buttonTextColors = new SparseIntArray();

    /**
     * Stored here rather than handed to AlertDialog; show() installs its own cancel and dismiss
     * listeners built with this builder.
     */
    DialogInterface.OnCancelListener cancelListener;
    DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnClickListener closeListener;

    private boolean hasInput;
    private CharSequence inputText;
    private CharSequence inputHint;
    private boolean selectAll;
    private boolean password;
    private boolean singleLine;
    private boolean showKeyboard;
    private InputFilter[] inputFilters;
    /**
     * -1 keeps the layout's own input type; a password input overrides any value set here.
     */
    private int inputType = -1;
    private int imeAction = EditorInfo.IME_ACTION_DONE;
    private KeyListener keyListener;

    View contentView;
    /**
     * Non-null only after show() built an input; show() and onDialogDismissed check it before use.
     */
    EditText inputEditText;
    private TextInputLayout inputLayout;
    private ImageButton toggleButton;
    /**
     * Weak, so a builder that outlives the dialog does not keep its button alive; cleared on
     * dismiss.
     */
    WeakReference<Button> positiveButtonRef;

    public PDFDialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PDFDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public PDFDialogBuilder setTitle(int titleId) {
        // getText keeps any styled spans of the resource, unlike getString.
        return setTitle(context.getText(titleId));
    }

    public PDFDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public PDFDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public PDFDialogBuilder setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PDFDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PDFDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * Background colour of the dialog window (a colour value, not a resource).
     */
    public PDFDialogBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * Colour of the message and the input text (a colour value, not a resource).
     */
    public PDFDialogBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * Text colour of one button once shown; which is a DialogInterface.BUTTON_* index and
     * colorRes a colour resource.
     */
    public PDFDialogBuilder setButtonTextColor(int which, int colorRes) {
        buttonTextColors.put(which, colorRes);
        return this;
    }

    public PDFDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return putButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public PDFDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public PDFDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return putButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public PDFDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    /**
     * Same as setNegativeButton(int, listener).
     */
    public PDFDialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    /**
     * Button (which: a DialogInterface.BUTTON_* index) that hands the input to the callback and
     * closes the dialog.
     */
    public PDFDialogBuilder setPositiveButton(CharSequence text, InputCallback callback, int which) {
        // The listener reads the input at click time, so the callback gets whatever was typed
        // after show().
        return putButton(which, text, new InputClickListener(callback));
    }

    /**
     * Same as setPositiveButton(text, callback, which).
     */
    public PDFDialogBuilder setButton(CharSequence text, InputCallback callback, int which) {
        return setPositiveButton(text, callback, which);
    }

    /**
     * Button (which: a DialogInterface.BUTTON_* index) that hands the input to the callback and
     * leaves the dialog open; the callback closes it when done.
     */
    public PDFDialogBuilder setInputButton(CharSequence text, InputCallback callback, int which) {
        // The text is registered with a null listener, and the real handler goes onto the Button
        // itself after show(). That is how the click avoids AlertDialog's automatic dismiss. The
        // order matters, because putButton removes any keep-open entry for this index.
        putButton(which, text, null);
        keepOpenListeners.put(which, new InputClickListener(callback));
        return this;
    }

    /**
     * Same as setInputButton(text, callback, which).
     */
    public PDFDialogBuilder setInputPositiveButton(CharSequence text, InputCallback callback, int which) {
        return setInputButton(text, callback, which);
    }

    public PDFDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public PDFDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Called with KEYCODE_BACK as which when the back key is pressed; the key is then used up.
     */
    public PDFDialogBuilder setOnCloseListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    /**
     * Adds a text input with the given text and hint.
     */
    public PDFDialogBuilder setInput(CharSequence text, CharSequence hint) {
        // Leaves password, singleLine and selectAll as earlier calls set them.
        this.hasInput = true;
        this.inputText = text;
        this.inputHint = hint;
        return this;
    }

    /**
     * Adds a text input; password hides the text behind a show/hide toggle.
     */
    public PDFDialogBuilder setInput(CharSequence text, CharSequence hint, boolean password, boolean singleLine) {
        setInput(text, hint);
        this.password = password;
        this.singleLine = singleLine;
        return this;
    }

    /**
     * Adds a text input holding text, all of it selected when selectAll is set.
     */
    public PDFDialogBuilder setInputText(CharSequence text, boolean selectAll) {
        this.hasInput = true;
        this.inputText = text;
        this.selectAll = selectAll;
        return this;
    }

    public PDFDialogBuilder setInputFilters(InputFilter[] filters) {
        this.inputFilters = filters;
        return this;
    }

    /**
     * Input type, the IME action that clicks the positive button, and the key listener (may be
     * null).
     */
    public PDFDialogBuilder setInputType(int inputType, int imeAction, KeyListener keyListener) {
        this.inputType = inputType;
        this.imeAction = imeAction;
        this.keyListener = keyListener;
        return this;
    }

    public PDFDialogBuilder setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    /**
     * Opens the soft keyboard on the input once the dialog shows.
     */
    public PDFDialogBuilder setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    /**
     * The password show/hide toggle, or null before show().
     */
    ImageButton getToggleButton() {
        return toggleButton;
    }

    /**
     * Closes the keyboard and forgets the positive button.
     */
    void onDialogDismissed() {
        // Runs the keyboard task at once on the calling thread, and only if an input was built.
        if (inputEditText != null) {
            new HideKeyboardTask(this).run();
        }
        positiveButtonRef = null;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (iconRes > 0) {
            builder.setIcon(iconRes);
        }
        // A text colour needs the custom layout even without input, since the message must be a
        // view whose colour can be set. The stock setMessage is used only when neither applies.
        if (hasInput || textColor != null) {
            builder.setView(createContentView());
        } else if (message != null) {
            builder.setMessage(message);
        }
        // The order is fixed: positive, negative, then neutral; indexes never given a text are
        // skipped.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            CharSequence text = buttonTexts.get(which);
            if (text == null) {
                continue;
            }
            DialogInterface.OnClickListener listener = buttonListeners.get(which);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.setPositiveButton(text, listener);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.setNegativeButton(text, listener);
            } else {
                builder.setNeutralButton(text, listener);
            }
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        // Example: setCancelable(false) with the outside-touch flag left true gives false here, so
        // a touch outside cannot close a dialog that is not cancelable.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        // These are set on every dialog, whether or not setOnCancelListener or
        // setOnDismissListener was called.
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.setOnDismissListener(new DismissListener(this));
        if (closeListener != null) {
            dialog.setOnKeyListener(new BackKeyListener(this, closeListener));
        }
        // Replaces the theme's window background with a flat ColorDrawable.
        if (backgroundColor != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        // AlertDialog creates its buttons and title view only in show(), so every step below must
        // follow this call.
        dialog.show();

        // Taken after show() because getButton gives null before it; it still holds null if no
        // positive button was set.
        positiveButtonRef = new WeakReference<>(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < keepOpenListeners.size(); i++) {
            int which = keepOpenListeners.keyAt(i);
            Button button = dialog.getButton(which);
            if (button != null) {
                // A click listener set on the Button replaces AlertDialog's own handler, so the
                // callback runs without the dialog closing.
                button.setOnClickListener(new ButtonClickListener(this, keepOpenListeners.valueAt(i), dialog, which));
                if (inputEditText != null) {
                    // Example: setInputButton("OK", cb, BUTTON_POSITIVE) with an empty input shows
                    // OK disabled. A text watcher built with that button is then added to the
                    // input.
                    button.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
                    inputEditText.addTextChangedListener(new ButtonEnableWatcher(this, button));
                }
            }
        }
        for (int i = 0; i < buttonTextColors.size(); i++) {
            Button button = dialog.getButton(buttonTextColors.keyAt(i));
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(context, buttonTextColors.valueAt(i)));
            }
        }
        if (textColor != null && dialog.getWindow() != null) {
            // alertTitle is the title view of the AlertDialog layout; if it is missing, the title
            // keeps its theme colour.
            TextView titleView = dialog.getWindow().findViewById(R.id.alertTitle);
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
        }
        if (inputEditText != null && showKeyboard) {
            // Posted through the input view to run 200 ms later on the UI thread, not at once.
            inputEditText.postDelayed(new ShowKeyboardTask(this), 200);
        }
        return dialog;
    }

    /**
     * Every button setter ends here. Removing the keep-open entry means a later setPositiveButton
     * on the same index turns a keep-open button back into one that closes the dialog.
     */
    private PDFDialogBuilder putButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts.put(which, text);
        buttonListeners.put(which, listener);
        keepOpenListeners.remove(which);
        return this;
    }

    private View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.public_dialog_input_layout, null, false);
        TextView messageView = contentView.findViewById(R.id.message);
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        if (textColor != null) {
            messageView.setTextColor(textColor);
        }
        // Only a text colour asked for this layout, so the input part stays hidden.
        if (!hasInput) {
            return contentView;
        }

        inputLayout = contentView.findViewById(R.id.alert_input);
        inputLayout.setVisibility(View.VISIBLE);
        inputEditText = contentView.findViewById(R.id.alert_input_text);
        if (inputHint != null) {
            inputLayout.setHint(inputHint);
        }
        if (inputType != -1) {
            inputEditText.setInputType(inputType);
        }
        if (keyListener != null) {
            inputEditText.setKeyListener(keyListener);
        }
        if (singleLine) {
            inputEditText.setSingleLine(true);
        }
        // Comes after inputType and keyListener, so a password input forces its own text-password
        // type over them. setInputType also replaces the key listener set above.
        if (password) {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleButton = contentView.findViewById(R.id.alert_input_toggle);
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setOnClickListener(v -> togglePasswordShown());
        }
        // Applied before setText below, so the initial text also passes through the filters.
        if (inputFilters != null) {
            inputEditText.setFilters(inputFilters);
        }
        if (textColor != null) {
            inputEditText.setTextColor(textColor);
        }
        inputEditText.setImeOptions(imeAction);
        inputEditText.setOnEditorActionListener(new EditorActionListener(this, imeAction));
        if (inputText != null) {
            inputEditText.setText(inputText);
            if (selectAll) {
                inputEditText.selectAll();
            } else {
                inputEditText.setSelection(inputEditText.length());
            }
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ToggleSizeLayoutListener(this, password));
        return contentView;
    }

    private void togglePasswordShown() {
        // The cursor is saved first because changing the transformation method can move it.
        // Math.max turns the -1 of a view with no selection into 0.
        int selection = inputEditText.getSelectionEnd();
        // A PasswordTransformationMethod means the text is hidden. The click then shows it with a
        // null method and swaps the icon to public_alert_pd_open, and the reverse on the next
        // click.
        boolean hidden = inputEditText.getTransformationMethod() instanceof PasswordTransformationMethod;
        inputEditText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        toggleButton.setImageResource(hidden ? R.drawable.public_alert_pd_open : R.drawable.public_alert_pd_close);
        inputEditText.setSelection(Math.max(0, selection));
    }

    /**
     * Hands a button click on to an InputCallback with the current input.
     */
    private class InputClickListener implements DialogInterface.OnClickListener {
        private final InputCallback callback;

        InputClickListener(InputCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback != null) {
                // Without an input the callback gets an empty string, never null text; inputLayout
                // is null in that case.
                CharSequence input = inputEditText != null ? inputEditText.getText() : "";
                callback.onInput(dialog, which, inputLayout, input);
            }
        }
    }
}
