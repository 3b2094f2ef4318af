package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of layout/radar_file_item_header. It binds the root alone, which carries the tag
 * "layout/radar_file_item_header_0"; no code reads views or variables through it.
 */
public class RadarFileItemHeaderBinding extends RootOnlyBinding {

    public RadarFileItemHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
