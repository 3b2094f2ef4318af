/*
 * Static factories build a PDFDialogBuilder from a context and an optional title, message and
 * icon, then wrap it so callers can add one or two buttons and show it. create and
 * createInputDialog both go through createWithOptions, so the same empty and range checks apply to
 * every factory. The builder stays reachable for other settings before showing.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogHelper {

    private final PDFDialogBuilder builder;

    private DialogHelper(PDFDialogBuilder builder) {
        // Only the factories call this, and they always pass a new builder, so the guard never
        // fires from these paths.
        if(builder == null) throw new IllegalArgumentException("Create builder fail");
        this.builder = builder;
    }

    public void showWithButton(String btn, DialogInterface.OnClickListener listener) {
        this.builder.setPositiveButton(btn, listener).show();
    }

    public void showWithTwoButtons(String btnleft, DialogInterface.OnClickListener llistener, String btnright, DialogInterface.OnClickListener rlistener) {
        // The left button is set as negative and the right as positive before showing.
        this.builder.setNegativeButton(btnleft, llistener).setPositiveButton(btnright, rlistener).show();
    }

    public PDFDialogBuilder getBuilder() {
        return this.builder;
    }

    /**
     * The builder, for further settings; same as getBuilder().
     */
    public PDFDialogBuilder applyDefaults() {
        return this.builder;
    }

    public static DialogHelper create(Context context, String title) {
        // -1 fails the resId > 0 test, so no icon is set, and null content skips the message.
        return createWithOptions(context, title, null, -1);
    }

    public static DialogHelper createWithOptions(Context context, String title, String content, int resId) {
        PDFDialogBuilder builder = new PDFDialogBuilder(context);
        if(!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if(!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        if(resId > 0) {
            builder.setIcon(resId);

        }
        return new DialogHelper(builder);
    }

    /**
     * Same as createWithOptions.
     */
    public static DialogHelper createMessageDialog(Context context, String title, String content, int resId) {
        return createWithOptions(context, title, content, resId);
    }

    /**
     * Dialog with a title and an empty text input.
     */
    public static DialogHelper createInputDialog(Context context, String title) {
        DialogHelper helper = create(context, title);
        helper.builder.setInput(null, null);
        return helper;
    }

}
