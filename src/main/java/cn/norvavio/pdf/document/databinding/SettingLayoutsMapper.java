package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.document.R;

/**
 * Maps the settings screen's layout (root tag "layout/activity_setting_layout_0") to its binding.
 * DocumentLayoutsMapper adds it by name.
 */
public class SettingLayoutsMapper extends DataBinderMapper {
    private static final String TAG = "layout/activity_setting_layout_0";

    public SettingLayoutsMapper() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_setting_layout) {
            return null;
        }
        Object tag = view.getTag();
        if (!TAG.equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
        }
        return new ActivitySettingLayoutBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG.equals(tag) ? R.layout.activity_setting_layout : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
