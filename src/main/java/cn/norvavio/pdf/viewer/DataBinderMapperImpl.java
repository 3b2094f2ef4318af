/*
 * Maps this module's eight annotation layouts to their generated data-binding classes. A layout
 * resource id is first turned into a local index from 1 to 8 through layoutIdMap. The view's tag
 * is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId does the reverse lookup from tag to resource id, convertBrIdToString names
 * binding-variable ids, and collectDependencies returns the mappers of the shared module and of
 * the base adapters library.
 */
package cn.norvavio.pdf.viewer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.databinding.AnnotationInfoDialogBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationInfoEditDialogBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFilterBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFragmentBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListItemBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListReplyEditBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListReplyItemBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListTextEditBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps resource id to local index. SparseIntArray.get yields 0 for an absent key, and since
     * the indexes start at 1, 0 means the layout is not one of this module's.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(8);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example R.layout.pdf_annotation_list_item maps to 5, so the view's tag must be
        // "layout/pdf_annotation_list_item_0"; any other layout gives 0, and the method returns
        // null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag is an error, not a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Each case accepts exactly one tag; a mismatched tag throws IllegalArgumentException
            // naming the tag it received.
            switch(localizedLayoutId) {
                case 1:
                    if ("layout/pdf_annotation_info_dialog_0".equals(tag)) {
                        return new AnnotationInfoDialogBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_info_dialog is invalid. Received: " + tag);
                case 2:
                    if ("layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
                        return new AnnotationInfoEditDialogBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_info_edit_dialog is invalid. Received: " + tag);
                case 3:
                    if ("layout/pdf_annotation_list_filter_0".equals(tag)) {
                        return new AnnotationListFilterBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_filter is invalid. Received: " + tag);
                case 4:
                    if ("layout/pdf_annotation_list_fragment_0".equals(tag)) {
                        return new AnnotationListFragmentBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_fragment is invalid. Received: " + tag);
                case 5:
                    if ("layout/pdf_annotation_list_item_0".equals(tag)) {
                        return new AnnotationListItemBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
                        return new AnnotationListReplyEditBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_edit is invalid. Received: " + tag);
                case 7:
                    if ("layout/pdf_annotation_list_reply_item_0".equals(tag)) {
                        return new AnnotationListReplyItemBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_item is invalid. Received: " + tag);
                
                case 8:
                    if ("layout/pdf_annotation_list_text_edit_0".equals(tag)) {
                        return new AnnotationListTextEditBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for pdf_annotation_list_text_edit is invalid. Received: " + tag);
                // Reached only for indexes outside 1 to 8, which the static map never stores.
                default:
                    break;
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every path here returns null. For a known layout the method only checks that the first
        // view is tagged, and throws if it is not; a null or empty array skips the check.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIdMap.get(layoutId);
            if (localizedLayoutId > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags give 0; for example "layout/pdf_annotation_list_filter_0" gives
        // R.layout.pdf_annotation_list_filter.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = LayoutIdHolder.layoutNameMap.get(tag);
            return tmpVal == null ? 0 : tmpVal.intValue();
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not in the table: 2 gives
        // "annotationListVM", and 8 gives null.
        return BrIdHolder.brNameMap.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        // These indexes fix the case numbers in getDataBinder, so changing one here needs the
        // matching case changed too.
        layoutIdMap.put(R.layout.pdf_annotation_info_dialog, 1);
        layoutIdMap.put(R.layout.pdf_annotation_info_edit_dialog, 2);
        layoutIdMap.put(R.layout.pdf_annotation_list_filter, 3);
        layoutIdMap.put(R.layout.pdf_annotation_list_fragment, 4);
        layoutIdMap.put(R.layout.pdf_annotation_list_item, 5);
        layoutIdMap.put(R.layout.pdf_annotation_list_reply_edit, 6);
        layoutIdMap.put(R.layout.pdf_annotation_list_reply_item, 7);
        layoutIdMap.put(R.layout.pdf_annotation_list_text_edit, 8);
    }

    /**
     * As a holder class, this map is built on the first call to getLayoutId rather than when the
     * mapper loads; its keys must match the tag strings tested in getDataBinder.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutNameMap = new HashMap<>(8);

        static {
            layoutNameMap.put("layout/pdf_annotation_info_dialog_0", R.layout.pdf_annotation_info_dialog);
            layoutNameMap.put("layout/pdf_annotation_info_edit_dialog_0", R.layout.pdf_annotation_info_edit_dialog);
            layoutNameMap.put("layout/pdf_annotation_list_filter_0", R.layout.pdf_annotation_list_filter);
            layoutNameMap.put("layout/pdf_annotation_list_fragment_0", R.layout.pdf_annotation_list_fragment);
            layoutNameMap.put("layout/pdf_annotation_list_item_0", R.layout.pdf_annotation_list_item);
            layoutNameMap.put("layout/pdf_annotation_list_reply_edit_0", R.layout.pdf_annotation_list_reply_edit);
            layoutNameMap.put("layout/pdf_annotation_list_reply_item_0", R.layout.pdf_annotation_list_reply_item);
            layoutNameMap.put("layout/pdf_annotation_list_text_edit_0", R.layout.pdf_annotation_list_text_edit);
        }
    }

    /**
     * Holder for the binding-variable names, built on the first call to convertBrIdToString; index
     * 0 is "_all".
     */
    private static class BrIdHolder {
        static final SparseArray<String> brNameMap = new SparseArray<>(9);

        static {
            brNameMap.put(0, "_all");
            brNameMap.put(1, "share");
            brNameMap.put(2, "annotationListVM");
            brNameMap.put(3, "childViewHolder");
            brNameMap.put(4, "annotationBottomSheetDialog");
            brNameMap.put(5, "annotationInfoEditVM");
            brNameMap.put(6, "listVM");
            brNameMap.put(7, "groupViewHolder");
        }
    }
}
