package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of layout/phone_home_path_gallery. It binds the root alone, which carries the tag
 * "layout/phone_home_path_gallery_0"; no code reads views or variables through it.
 */
public class PhoneHomePathGalleryBinding extends RootOnlyBinding {

    public PhoneHomePathGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
