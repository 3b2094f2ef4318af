package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the document layouts whose bindings exist so far to their binding classes, while the
 * module's full DataBinderMapperImpl (which names every layout of the module) is left out of the
 * build. Each layout is accepted only with its root tag "layout/<name>_0".
 */
public class DocumentLayoutsMapper extends DataBinderMapper {

    private static final String SETTING_MAPPER = "cn.norvavio.pdf.document.databinding.SettingLayoutsMapper";

    private static final int[] LAYOUTS = {
            R.layout.activity_all_document_layout,
            R.layout.activity_phone_document_layout,
            R.layout.activity_send_document_layout,
            R.layout.fragment_home,
            R.layout.dialog_external_check_permission,
            R.layout.activity_label_filter,
            R.layout.activity_label_empty_layout,
            R.layout.pdf_document_type_pdf_file,
            R.layout.pdf_document_type_directory,
            R.layout.pdf_document_type_more,
            R.layout.files_item,
            R.layout.activity_favorite_and_labels_layout,
            R.layout.activity_label_main,
            R.layout.activity_label_main_item,
            R.layout.fragment_favorite_document_layout,
            R.layout.activity_label_choose,
    };

    private static final String[] TAGS = {
            "layout/activity_all_document_layout_0",
            "layout/activity_phone_document_layout_0",
            "layout/activity_send_document_layout_0",
            "layout/fragment_home_0",
            "layout/dialog_external_check_permission_0",
            "layout/activity_label_filter_0",
            "layout/activity_label_empty_layout_0",
            "layout/pdf_document_type_pdf_file_0",
            "layout/pdf_document_type_directory_0",
            "layout/pdf_document_type_more_0",
            "layout/files_item_0",
            "layout/activity_favorite_and_labels_layout_0",
            "layout/activity_label_main_0",
            "layout/activity_label_main_item_0",
            "layout/fragment_favorite_document_layout_0",
            "layout/activity_label_choose_0",
    };

    public DocumentLayoutsMapper() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = indexOf(layoutId);
        if (index < 0) {
            return null;
        }
        Object tag = view.getTag();
        if (!TAGS[index].equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS[index] + " is invalid. Received: " + tag);
        }
        switch (index) {
            case 0:
                return new ActivityAllDocumentLayoutBinding(component, view);
            case 1:
                return new ActivityPhoneDocumentLayoutBindingImpl(component, view);
            case 2:
                return new ActivitySendDocumentLayoutBinding(component, view);
            case 3:
                return new FragmentHomeBindingImpl(component, view);
            case 4:
                return new DialogExternalCheckPermissionBinding(component, view);
            case 5:
                return new ActivityLabelFilterBinding(component, view);
            case 6:
                return new ActivityLabelEmptyLayoutBinding(component, view);
            case 7:
                return new PdfDocumentTypePdfFileBinding(component, view);
            case 8:
                return new PdfDocumentTypeDirectoryBinding(component, view);
            case 9:
                return new PdfDocumentTypeMoreBinding(component, view);
            case 10:
                return new FilesItemBinding(component, view);
            case 11:
                return new ActivityFavoriteAndLabelsLayoutBinding(component, view);
            case 12:
                return new ActivityLabelMainBinding(component, view);
            case 13:
                return new ActivityLabelMainItemBinding(component, view);
            case 14:
                return new FragmentFavoriteDocumentLayoutBinding(component, view);
            case 15:
                return new ActivityLabelChooseBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * The settings screen's mapper, named rather than referenced (as the runtime names module
     * mappers) so that this one compiles while the settings screen is left out of the build.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        try {
            result.add((DataBinderMapper) Class.forName(SETTING_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Log.w("DocumentLayoutsMapper", "No mapper " + SETTING_MAPPER);
        }
        return result;
    }

    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }
}
