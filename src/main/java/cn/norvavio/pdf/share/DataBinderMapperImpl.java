/*
 * Resolves data-binding classes for this module's six layouts. The static table maps each layout
 * resource id to a local index from 1 to 6. getDataBinder then checks the root view's tag against
 * the expected "layout/<name>_0" and builds the matching binding. LayoutIdMap gives the reverse
 * lookup from tag to resource id, and BrIdMap names the binding variable ids. collectDependencies
 * adds the data-binding library's base adapter mapper, so its layouts resolve as well.
 */
package cn.norvavio.pdf.share;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.binding.CircleProgressBinding;
import cn.norvavio.pdf.share.binding.PublicToolbarBinding;
import cn.norvavio.pdf.share.binding.ShareActionBinding;
import cn.norvavio.pdf.share.binding.ShareDialogBinding;
import cn.norvavio.pdf.share.binding.ShareItemBinding;
import cn.norvavio.pdf.share.binding.ShareViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a resource id to its local case index. SparseIntArray returns 0 for an unknown id,
     * which the > 0 checks treat as a layout outside this module.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(R.layout.circle_progress_layout, 1);
        layoutIds.put(R.layout.public_toolbar_layout, 2);
        layoutIds.put(R.layout.share_action_layout, 3);
        layoutIds.put(R.layout.share_dialog_layout, 4);
        layoutIds.put(R.layout.share_item_layout, 5);
        layoutIds.put(R.layout.wps_cloud_introduce_dialog_layout, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList(1);
        // Returned in a one-element list, so lookups that miss here can fall through to the
        // library mapper.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.share_item_layout gives 5, and a view tagged
        // "layout/share_item_layout_0" then yields ShareItemBinding. An unknown layout gives 0,
        // and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root has no tag fails hard instead of returning null, so
                // every inflated root of these layouts must carry its tag.
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedLayoutId) {
                case 1:
                    if ("layout/circle_progress_layout_0".equals(tag)) {
                        return new CircleProgressBinding(bindingComponent, view);
                    }

                    // A tag that is present but belongs to another layout or variant is rejected.
                    // For example, "layout/share_item_layout_0" arriving with
                    // circle_progress_layout throws here.
                    throw new IllegalArgumentException("The tag for circle_progress_layout is invalid. Received: " + tag);
                case 2:
                    if ("layout/public_toolbar_layout_0".equals(tag)) {
                        return new PublicToolbarBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for public_toolbar_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/share_action_layout_0".equals(tag)) {
                        return new ShareActionBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for share_action_layout is invalid. Received: " + tag);
                case 4:
                    if ("layout/share_dialog_layout_0".equals(tag)) {
                        return new ShareDialogBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for share_dialog_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/share_item_layout_0".equals(tag)) {
                        return new ShareItemBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for share_item_layout is invalid. Received: " + tag);
                case 6:
                    if ("layout/wps_cloud_introduce_dialog_layout_0".equals(tag)) {
                        // The wps_cloud_introduce_dialog layout is bound by ShareViewBindingImpl,
                        // not by a class named after the layout.
                        return new ShareViewBindingImpl(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for wps_cloud_introduce_dialog_layout is invalid. Received: " + tag);
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup for callers that hold only a tag. Both a null tag and an unknown tag give
        // 0, meaning no layout.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = LayoutIdMap.layoutTagToId.get(tag);
            return tmpVal != null ? tmpVal : 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // For a multi-root inflation, only the first view's tag is checked. No binding is built
        // for these layouts, so the result is null whether or not the layout is known.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 gives "_all", 1 gives "share", and any other id gives null.
        return BrIdMap.brIdToName.get(id);
    }

    /**
     * Both maps live in nested holder classes, so each is filled on first use through JVM class
     * initialization.
     */
    private static class BrIdMap {
        static final SparseArray<String> brIdToName = new SparseArray(3);

        static {
            brIdToName.put(0, "_all");
            brIdToName.put(1, "share");
        }
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutTagToId = new HashMap(6);

        static {
            layoutTagToId.put("layout/circle_progress_layout_0", R.layout.circle_progress_layout);
            layoutTagToId.put("layout/public_toolbar_layout_0", R.layout.public_toolbar_layout);
            layoutTagToId.put("layout/share_action_layout_0", R.layout.share_action_layout);
            layoutTagToId.put("layout/share_dialog_layout_0", R.layout.share_dialog_layout);
            layoutTagToId.put("layout/share_item_layout_0", R.layout.share_item_layout);
            layoutTagToId.put("layout/wps_cloud_introduce_dialog_layout_0", R.layout.wps_cloud_introduce_dialog_layout);
        }
    }
}
