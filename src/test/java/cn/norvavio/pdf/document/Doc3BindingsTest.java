package cn.norvavio.pdf.document;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class Doc3BindingsTest {
    private static final String[][] PAIRS = {
            {"activity_file_search_layout", "ActivityFileSearchLayoutBinding"},
            {"activity_label_filter_bottom_layout", "ActivityLabelFilterBottomLayoutBinding"},
            {"activity_label_management_bottom_layout", "ActivityLabelManagementBottomLayoutBinding"},
            {"activity_label_management_item_layout", "ActivityLabelManagementItemLayoutBinding"},
            {"activity_label_management_layout", "ActivityLabelManagementLayoutBinding"},
            {"activity_label_modify", "ActivityLabelModifyBinding"},
            {"activity_label_result", "ActivityLabelResultBinding"},
            {"activity_phone_document_layout", "ActivityPhoneDocumentLayoutBinding"},
            {"activity_recently_layout", "ActivityRecentlyLayoutBinding"},
            {"activity_sub_recently_layout", "ActivitySubRecentlyLayoutBinding"},
            {"dialog_external_backup_layout", "DialogExternalBackupLayoutBinding"},
            {"dialog_external_backup_tip_layout", "DialogExternalBackupTipLayoutBinding"},
            {"fragment_home", "FragmentHomeBinding"},
            {"pdf_document_type_gray_non_prompt", "PdfDocumentTypeGrayNonPromptBinding"},
            {"pdf_document_type_gray_prompt", "PdfDocumentTypeGrayPromptBinding"},
            {"pdf_document_type_gray_separator", "PdfDocumentTypeGraySeparatorBinding"},
            {"pdf_document_type_radar", "PdfDocumentTypeRadarBinding"},
            {"pdf_document_type_unknown", "PdfDocumentTypeUnknownBinding"},
            {"phone_home_path_gallery", "PhoneHomePathGalleryBinding"},
            {"radar_file_item_header", "RadarFileItemHeaderBinding"},
    };

    @Test
    public void everyLayoutBindsThroughItsBinding() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String[] pair : PAIRS) {
            int id = context.getResources().getIdentifier(pair[0], "layout", context.getPackageName());
            View root = inflater.inflate(id, null, false);
            assertEquals(pair[0], "layout/" + pair[0] + "_0", root.getTag());
            Class<?> c = Class.forName("cn.norvavio.pdf.document.databinding." + pair[1]);
            Constructor<?> ctor = c.getConstructor(DataBindingComponent.class, View.class);
            ViewDataBinding binding = (ViewDataBinding) ctor.newInstance(null, root);
            assertSame(pair[1], root, binding.getRoot());
            binding.executePendingBindings();
        }
        View home = inflater.inflate(R.layout.fragment_home, null, false);
        assertNotNull(new cn.norvavio.pdf.document.databinding.FragmentHomeBinding(null, home).recyclerView);
        View phone = inflater.inflate(R.layout.activity_phone_document_layout, null, false);
        cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding pb =
                new cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding(null, phone);
        assertNotNull(pb.titleBar);
        assertNotNull(pb.rootPathView);
        assertNotNull(pb.pathScrollView);
        assertNotNull(pb.pathLayout);
        assertNotNull(pb.recyclerView);
        assertNotNull(pb.sendButton);
    }
}
