package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of layout/dialog_external_backup_tip_layout. It binds the root alone, which carries the tag
 * "layout/dialog_external_backup_tip_layout_0"; no code reads views or variables through it.
 */
public class DialogExternalBackupTipLayoutBinding extends RootOnlyBinding {

    public DialogExternalBackupTipLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
