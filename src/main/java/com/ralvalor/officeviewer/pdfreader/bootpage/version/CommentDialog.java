/*
 * The dialog is made only through create(); getLayoutId supplies comment_dialog_layout and
 * initViews wires the two buttons of the binding. Both buttons store the current version code
 * through UserPrefs before dismissing, so the choice is recorded even when no store app opens. The
 * rate button then opens this app's store page from the dialog's context, trying the market: link
 * and then the web page. It does nothing when neither can be handled.
 */
package com.ralvalor.officeviewer.pdfreader.bootpage.version;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

import com.pelveno.editor.R;
import com.ralvalor.officeviewer.pdfreader.MyApplication;
import com.ralvalor.officeviewer.pdfreader.databinding.CommentDialogBinding;

/**
 * Asks the user to rate the app. Either button ends the prompt for this app version: rating opens
 * the app's store page, "later" just closes.
 */
public class CommentDialog extends BaseDialog<CommentDialogBinding> {

    private CommentDialog(Context context) {
        super(context, 0);
    }

    public static CommentDialog create(Activity activity) {
        return new CommentDialog(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_dialog_layout;
    }

    @Override
    protected void initViews() {
        CommentDialogBinding views = binding;
        views.rateButton.setOnClickListener(v -> {
            markDismissed();
            dismiss();
            openStorePage(getContext());
        });
        views.laterButton.setOnClickListener(v -> {
            markDismissed();
            dismiss();
        });
    }

    private void markDismissed() {
        // Either button writes the same value; which button was pressed is not recorded.
        UserPrefs.getInstance().setFirstCommentDismissed(MyApplication.getInstance().getVersionCode());
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the dialog's context is not an
            // activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
