/*
 * Once copy permission is confirmed, puts the menu's saved selection text on the system clipboard
 * as plain text, labeled "Copied Text".
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class CopyTextAction implements PermissionChecker.PasswordConfirm {
    final Context context;
    final TextMarkupMenu owner;

    CopyTextAction(TextMarkupMenu owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onConfirm(String password) {
        // Reading the text also clears the view's selection; an empty result, from no saved range
        // or no text, leaves the clipboard unchanged.
        String textSelection = owner.getSelectedText();
        if (!TextUtils.isEmpty(textSelection)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", textSelection);
            clipboard.setPrimaryClip(clip);
        }
    }
}
