package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of layout/activity_recently_layout. It binds the root alone, which carries the tag
 * "layout/activity_recently_layout_0"; no code reads views or variables through it.
 */
public class ActivityRecentlyLayoutBinding extends RootOnlyBinding {

    public ActivityRecentlyLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
