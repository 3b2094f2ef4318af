/*
 * Maps Android layout resource ids to this module's generated binding classes, so the data binding
 * runtime can turn an inflated root view into the matching ViewDataBinding. A static table
 * converts each R.layout id into a dense index from 1 to 58. getDataBinder splits that index into
 * blocks of fifty and hands it to one of two switch methods, whose cases check the root view's tag
 * string before constructing the binding. LayoutTags gives the reverse lookup from tag string to
 * layout id, BrIds turns binding-variable ids into names, and collectDependencies returns the
 * mappers of two other packages. Every table is filled once in a static initializer and only read
 * afterwards.
 */
package cn.norvavio.pdf.document;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.databinding.ActivityAllDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityCloudDocumentCommonBinding;
import cn.norvavio.pdf.document.databinding.ActivityDownloadDialogBinding;
import cn.norvavio.pdf.document.databinding.ActivityDropBoxDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityFavoriteAndLabelsLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityFileSearchLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityGoogleDriveDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelChooseBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelEmptyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelFilterBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelFilterBottomLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelMainBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelMainItemBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementBottomLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementItemLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelManagementLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelModifyBinding;
import cn.norvavio.pdf.document.databinding.ActivityLabelResultBinding;
import cn.norvavio.pdf.document.databinding.ActivityOneDriveDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityPdfFileCloudSearchLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityRecentlyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySendDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySettingLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivitySubRecentlyLayoutBinding;
import cn.norvavio.pdf.document.databinding.ActivityToolDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFileBinding;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFolderBinding;
import cn.norvavio.pdf.document.databinding.CloudFolderItemBinding;
import cn.norvavio.pdf.document.databinding.CloudListItemLayoutBinding;
import cn.norvavio.pdf.document.databinding.CloudPdfFileBinding;
import cn.norvavio.pdf.document.databinding.DialogDownloadLayoutBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalBackupLayoutBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalBackupTipLayoutBinding;
import cn.norvavio.pdf.document.databinding.DialogExternalCheckPermissionBinding;
import cn.norvavio.pdf.document.databinding.FilesItemBinding;
import cn.norvavio.pdf.document.databinding.FragmentCloudDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentFavoriteDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentHomeBinding;
import cn.norvavio.pdf.document.databinding.FragmentLocalDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentRecentDocumentLayoutBinding;
import cn.norvavio.pdf.document.databinding.FragmentToolCloudUnsignLayoutBinding;
import cn.norvavio.pdf.document.databinding.GoogleItemFileLayoutBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentToolPdfFileBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeDirectoryBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGrayNonPromptBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGrayPromptBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeGraySeparatorBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeMoreBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypePdfFileBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeRadarBinding;
import cn.norvavio.pdf.document.databinding.PdfDocumentTypeUnknownBinding;
import cn.norvavio.pdf.document.databinding.PdfFragmentSavePathLayoutBinding;
import cn.norvavio.pdf.document.databinding.PdfSavePathContentItemBinding;
import cn.norvavio.pdf.document.databinding.PdfSavePathTitleItemBinding;
import cn.norvavio.pdf.document.databinding.PhoneHomePathGalleryBinding;
import cn.norvavio.pdf.document.databinding.PublicLocalFileDownloadDialogBinding;
import cn.norvavio.pdf.document.databinding.RadarFileItemHeaderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the DataBinderMapper queries for the layouts of this package. The three layout tables
 * must stay in step. A layout added to layoutIndexById needs a case with the same index in the
 * group method that covers it, and an entry with the same tag string in LayoutTags. Without the
 * case, getDataBinder returns null for it; without the tag entry, getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the dense index used by the switch methods.
   * Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean that
   * the layout is not one of this module's. The initial capacity of 58 equals the number of
   * entries put below.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(58);

  static {
    // Indexes follow the alphabetical order of the layout names and run without gaps. The same
    // number must appear as the case label for this layout in bindFirstGroup.
    layoutIndexById.put(R.layout.activity_all_document_layout, 1);
    layoutIndexById.put(R.layout.activity_cloud_document_common, 2);
    layoutIndexById.put(R.layout.activity_download_dialog, 3);
    layoutIndexById.put(R.layout.activity_drop_box_document_layout, 4);
    layoutIndexById.put(R.layout.activity_favorite_and_labels_layout, 5);
    layoutIndexById.put(R.layout.activity_file_search_layout, 6);
    layoutIndexById.put(R.layout.activity_google_drive_document_layout, 7);
    layoutIndexById.put(R.layout.activity_label_choose, 8);
    layoutIndexById.put(R.layout.activity_label_empty_layout, 9);
    layoutIndexById.put(R.layout.activity_label_filter, 10);
    layoutIndexById.put(R.layout.activity_label_filter_bottom_layout, 11);
    layoutIndexById.put(R.layout.activity_label_main, 12);
    layoutIndexById.put(R.layout.activity_label_main_item, 13);
    layoutIndexById.put(R.layout.activity_label_management_bottom_layout, 14);
    layoutIndexById.put(R.layout.activity_label_management_item_layout, 15);
    layoutIndexById.put(R.layout.activity_label_management_layout, 16);
    layoutIndexById.put(R.layout.activity_label_modify, 17);
    layoutIndexById.put(R.layout.activity_label_result, 18);
    layoutIndexById.put(R.layout.activity_one_drive_document_layout, 19);
    layoutIndexById.put(R.layout.activity_pdf_file_cloud_search_layout, 20);
    layoutIndexById.put(R.layout.activity_phone_document_layout, 21);
    layoutIndexById.put(R.layout.activity_recently_layout, 22);
    layoutIndexById.put(R.layout.activity_send_document_layout, 23);
    layoutIndexById.put(R.layout.activity_setting_layout, 24);
    layoutIndexById.put(R.layout.activity_sub_recently_layout, 25);
    layoutIndexById.put(R.layout.activity_tool_document_layout, 26);
    layoutIndexById.put(R.layout.cloud_document_type_file, 27);
    layoutIndexById.put(R.layout.cloud_document_type_folder, 28);
    layoutIndexById.put(R.layout.cloud_folder_item, 29);
    layoutIndexById.put(R.layout.cloud_list_item_layout, 30);
    layoutIndexById.put(R.layout.cloud_pdf_file, 31);
    layoutIndexById.put(R.layout.dialog_download_layout, 32);
    layoutIndexById.put(R.layout.dialog_external_backup_layout, 33);
    layoutIndexById.put(R.layout.dialog_external_backup_tip_layout, 34);
    layoutIndexById.put(R.layout.dialog_external_check_permission, 35);
    layoutIndexById.put(R.layout.files_item, 36);
    layoutIndexById.put(R.layout.fragment_cloud_document_layout, 37);
    layoutIndexById.put(R.layout.fragment_favorite_document_layout, 38);
    layoutIndexById.put(R.layout.fragment_home, 39);
    layoutIndexById.put(R.layout.fragment_local_document_layout, 40);
    layoutIndexById.put(R.layout.fragment_recent_document_layout, 41);
    layoutIndexById.put(R.layout.fragment_tool_cloud_unsign_layout, 42);
    layoutIndexById.put(R.layout.google_item_file_layout, 43);
    layoutIndexById.put(R.layout.pdf_document_tool_pdf_file, 44);
    layoutIndexById.put(R.layout.pdf_document_type_directory, 45);
    layoutIndexById.put(R.layout.pdf_document_type_gray_non_prompt, 46);
    layoutIndexById.put(R.layout.pdf_document_type_gray_prompt, 47);
    layoutIndexById.put(R.layout.pdf_document_type_gray_separator, 48);
    layoutIndexById.put(R.layout.pdf_document_type_more, 49);
    layoutIndexById.put(R.layout.pdf_document_type_pdf_file, 50);
    layoutIndexById.put(R.layout.pdf_document_type_radar, 51);
    layoutIndexById.put(R.layout.pdf_document_type_unknown, 52);
    layoutIndexById.put(R.layout.pdf_fragment_save_path_layout, 53);
    layoutIndexById.put(R.layout.pdf_save_path_content_item, 54);
    layoutIndexById.put(R.layout.pdf_save_path_title_item, 55);
    layoutIndexById.put(R.layout.phone_home_path_gallery, 56);
    layoutIndexById.put(R.layout.public_local_file_download_dialog, 57);
    // Index 58 is the last one. With (index - 1) / 50 it lands in group 1, so bindSecondGroup
    // handles it.
    layoutIndexById.put(R.layout.radar_file_item_header, 58);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId is not one
   * of this module's layouts and throws RuntimeException when the view carries no tag. Otherwise
   * it returns the result of the group method, which either constructs the binding or throws
   * IllegalArgumentException on a tag mismatch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0. That skips the whole block and ends in the null
    // return below.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    // A positive value means the layout belongs to this module; every stored index lies between 1
    // and 58.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in, and the group methods compare it with the
      // layout's tag string.
      Object tag = view.getTag();
      // A null tag is rejected before dispatch, so the group methods never receive null. The tag
      // is only read for known layouts, so an untagged view of another module's layout still gets
      // the null return rather than this exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layout indexes are dispatched in groups of 50
      int group = (localizedLayoutId - 1) / 50;
      // Group 0 covers indexes 1 to 50.
      if (group == 0) {
        return bindFirstGroup(component, view, localizedLayoutId, tag);
      }
      // Only groups 0 and 1 are handled. An index of 101 or more would give group 2 and fall
      // through to the null return without any error, so a layout numbered past 100 needs its own
      // group method and branch.
      if (group == 1) {
        return bindSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for a layout id that is not in the table, or for an index outside both groups.
    // Returning null tells the caller that this mapper has no binding for that layout.
    return null;
  }

  /**
   * Handles indexes 1 to 50. Each case compares the tag with its layout's string "layout/<name>_0"
   * and constructs the binding from the given component and view. Any other tag, including one
   * belonging to a different layout, throws IllegalArgumentException with the received tag in the
   * message.
   */
  private ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The switch has no default, so an index in this range without a case drops out to the final
    // return null.
    switch (localizedLayoutId) {
    // Case labels must match the values stored in layoutIndexById. Swapping two numbers there
    // would send a layout to the wrong case, where the tag check would then throw.
    case 1: {
      // Calling equals on the constant string works for any tag object. A tag that is not a String
      // simply fails the comparison and leads to the exception below.
      if ("layout/activity_all_document_layout_0".equals(tag)) {
        return new ActivityAllDocumentLayoutBinding(component, view);
      }
      // The method throws here rather than returning null, so a view whose tag does not match the
      // requested layout fails at once instead of yielding no binding.
      throw new IllegalArgumentException("The tag for activity_all_document_layout is invalid. Received: " + tag);
    }
    case 2: {
      if ("layout/activity_cloud_document_common_0".equals(tag)) {
        return new ActivityCloudDocumentCommonBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_cloud_document_common is invalid. Received: " + tag);
    }
    case 3: {
      if ("layout/activity_download_dialog_0".equals(tag)) {
        return new ActivityDownloadDialogBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_download_dialog is invalid. Received: " + tag);
    }
    case 4: {
      if ("layout/activity_drop_box_document_layout_0".equals(tag)) {
        return new ActivityDropBoxDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_drop_box_document_layout is invalid. Received: " + tag);
    }
    case 5: {
      if ("layout/activity_favorite_and_labels_layout_0".equals(tag)) {
        return new ActivityFavoriteAndLabelsLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_favorite_and_labels_layout is invalid. Received: " + tag);
    }
    case 6: {
      if ("layout/activity_file_search_layout_0".equals(tag)) {
        return new ActivityFileSearchLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_file_search_layout is invalid. Received: " + tag);
    }
    case 7: {
      if ("layout/activity_google_drive_document_layout_0".equals(tag)) {
        return new ActivityGoogleDriveDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_google_drive_document_layout is invalid. Received: " + tag);
    }
    case 8: {
      if ("layout/activity_label_choose_0".equals(tag)) {
        return new ActivityLabelChooseBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_choose is invalid. Received: " + tag);
    }
    case 9: {
      if ("layout/activity_label_empty_layout_0".equals(tag)) {
        return new ActivityLabelEmptyLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_empty_layout is invalid. Received: " + tag);
    }
    case 10: {
      if ("layout/activity_label_filter_0".equals(tag)) {
        return new ActivityLabelFilterBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_filter is invalid. Received: " + tag);
    }
    case 11: {
      if ("layout/activity_label_filter_bottom_layout_0".equals(tag)) {
        return new ActivityLabelFilterBottomLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_filter_bottom_layout is invalid. Received: " + tag);
    }
    case 12: {
      if ("layout/activity_label_main_0".equals(tag)) {
        return new ActivityLabelMainBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_main is invalid. Received: " + tag);
    }
    case 13: {
      if ("layout/activity_label_main_item_0".equals(tag)) {
        return new ActivityLabelMainItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_main_item is invalid. Received: " + tag);
    }
    case 14: {
      if ("layout/activity_label_management_bottom_layout_0".equals(tag)) {
        return new ActivityLabelManagementBottomLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_management_bottom_layout is invalid. Received: " + tag);
    }
    case 15: {
      if ("layout/activity_label_management_item_layout_0".equals(tag)) {
        return new ActivityLabelManagementItemLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_management_item_layout is invalid. Received: " + tag);
    }
    case 16: {
      if ("layout/activity_label_management_layout_0".equals(tag)) {
        return new ActivityLabelManagementLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_management_layout is invalid. Received: " + tag);
    }
    case 17: {
      if ("layout/activity_label_modify_0".equals(tag)) {
        return new ActivityLabelModifyBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_modify is invalid. Received: " + tag);
    }
    case 18: {
      if ("layout/activity_label_result_0".equals(tag)) {
        return new ActivityLabelResultBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_label_result is invalid. Received: " + tag);
    }
    case 19: {
      if ("layout/activity_one_drive_document_layout_0".equals(tag)) {
        return new ActivityOneDriveDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_one_drive_document_layout is invalid. Received: " + tag);
    }
    case 20: {
      if ("layout/activity_pdf_file_cloud_search_layout_0".equals(tag)) {
        return new ActivityPdfFileCloudSearchLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_pdf_file_cloud_search_layout is invalid. Received: " + tag);
    }
    case 21: {
      if ("layout/activity_phone_document_layout_0".equals(tag)) {
        return new ActivityPhoneDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_phone_document_layout is invalid. Received: " + tag);
    }
    case 22: {
      if ("layout/activity_recently_layout_0".equals(tag)) {
        return new ActivityRecentlyLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_recently_layout is invalid. Received: " + tag);
    }
    case 23: {
      if ("layout/activity_send_document_layout_0".equals(tag)) {
        return new ActivitySendDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_send_document_layout is invalid. Received: " + tag);
    }
    case 24: {
      if ("layout/activity_setting_layout_0".equals(tag)) {
        return new ActivitySettingLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
    }
    case 25: {
      if ("layout/activity_sub_recently_layout_0".equals(tag)) {
        return new ActivitySubRecentlyLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_sub_recently_layout is invalid. Received: " + tag);
    }
    case 26: {
      if ("layout/activity_tool_document_layout_0".equals(tag)) {
        return new ActivityToolDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_tool_document_layout is invalid. Received: " + tag);
    }
    case 27: {
      if ("layout/cloud_document_type_file_0".equals(tag)) {
        return new CloudDocumentTypeFileBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for cloud_document_type_file is invalid. Received: " + tag);
    }
    case 28: {
      if ("layout/cloud_document_type_folder_0".equals(tag)) {
        return new CloudDocumentTypeFolderBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for cloud_document_type_folder is invalid. Received: " + tag);
    }
    case 29: {
      if ("layout/cloud_folder_item_0".equals(tag)) {
        return new CloudFolderItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for cloud_folder_item is invalid. Received: " + tag);
    }
    case 30: {
      if ("layout/cloud_list_item_layout_0".equals(tag)) {
        return new CloudListItemLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for cloud_list_item_layout is invalid. Received: " + tag);
    }
    case 31: {
      if ("layout/cloud_pdf_file_0".equals(tag)) {
        return new CloudPdfFileBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for cloud_pdf_file is invalid. Received: " + tag);
    }
    case 32: {
      if ("layout/dialog_download_layout_0".equals(tag)) {
        return new DialogDownloadLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_download_layout is invalid. Received: " + tag);
    }
    case 33: {
      if ("layout/dialog_external_backup_layout_0".equals(tag)) {
        return new DialogExternalBackupLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_external_backup_layout is invalid. Received: " + tag);
    }
    case 34: {
      if ("layout/dialog_external_backup_tip_layout_0".equals(tag)) {
        return new DialogExternalBackupTipLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_external_backup_tip_layout is invalid. Received: " + tag);
    }
    case 35: {
      if ("layout/dialog_external_check_permission_0".equals(tag)) {
        return new DialogExternalCheckPermissionBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_external_check_permission is invalid. Received: " + tag);
    }
    case 36: {
      if ("layout/files_item_0".equals(tag)) {
        return new FilesItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for files_item is invalid. Received: " + tag);
    }
    case 37: {
      if ("layout/fragment_cloud_document_layout_0".equals(tag)) {
        return new FragmentCloudDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_cloud_document_layout is invalid. Received: " + tag);
    }
    case 38: {
      if ("layout/fragment_favorite_document_layout_0".equals(tag)) {
        return new FragmentFavoriteDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_favorite_document_layout is invalid. Received: " + tag);
    }
    case 39: {
      if ("layout/fragment_home_0".equals(tag)) {
        return new FragmentHomeBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
    }
    case 40: {
      if ("layout/fragment_local_document_layout_0".equals(tag)) {
        return new FragmentLocalDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_local_document_layout is invalid. Received: " + tag);
    }
    case 41: {
      if ("layout/fragment_recent_document_layout_0".equals(tag)) {
        return new FragmentRecentDocumentLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_recent_document_layout is invalid. Received: " + tag);
    }
    case 42: {
      if ("layout/fragment_tool_cloud_unsign_layout_0".equals(tag)) {
        return new FragmentToolCloudUnsignLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_tool_cloud_unsign_layout is invalid. Received: " + tag);
    }
    case 43: {
      if ("layout/google_item_file_layout_0".equals(tag)) {
        return new GoogleItemFileLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for google_item_file_layout is invalid. Received: " + tag);
    }
    case 44: {
      if ("layout/pdf_document_tool_pdf_file_0".equals(tag)) {
        return new PdfDocumentToolPdfFileBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_tool_pdf_file is invalid. Received: " + tag);
    }
    case 45: {
      if ("layout/pdf_document_type_directory_0".equals(tag)) {
        return new PdfDocumentTypeDirectoryBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_directory is invalid. Received: " + tag);
    }
    case 46: {
      if ("layout/pdf_document_type_gray_non_prompt_0".equals(tag)) {
        return new PdfDocumentTypeGrayNonPromptBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_gray_non_prompt is invalid. Received: " + tag);
    }
    case 47: {
      if ("layout/pdf_document_type_gray_prompt_0".equals(tag)) {
        return new PdfDocumentTypeGrayPromptBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_gray_prompt is invalid. Received: " + tag);
    }
    case 48: {
      if ("layout/pdf_document_type_gray_separator_0".equals(tag)) {
        return new PdfDocumentTypeGraySeparatorBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_gray_separator is invalid. Received: " + tag);
    }
    case 49: {
      if ("layout/pdf_document_type_more_0".equals(tag)) {
        return new PdfDocumentTypeMoreBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_more is invalid. Received: " + tag);
    }
    // Index 50 is the last one this method can receive, since 51 already maps to group 1.
    case 50: {
      if ("layout/pdf_document_type_pdf_file_0".equals(tag)) {
        return new PdfDocumentTypePdfFileBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_pdf_file is invalid. Received: " + tag);
    }
  }
    // Only reached for an index in this range that has no case.
    return null;
  }

  /**
   * Handles indexes 51 to 58 with the same tag check as bindFirstGroup. It is only called when
   * (index - 1) / 50 equals 1, so labels up to 100 can be added here without touching the
   * dispatch.
   */
  private ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
    // Index 51 is the first of this block, because (51 - 1) / 50 = 1.
    case 51: {
      if ("layout/pdf_document_type_radar_0".equals(tag)) {
        return new PdfDocumentTypeRadarBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_radar is invalid. Received: " + tag);
    }
    case 52: {
      if ("layout/pdf_document_type_unknown_0".equals(tag)) {
        return new PdfDocumentTypeUnknownBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_document_type_unknown is invalid. Received: " + tag);
    }
    case 53: {
      if ("layout/pdf_fragment_save_path_layout_0".equals(tag)) {
        return new PdfFragmentSavePathLayoutBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_fragment_save_path_layout is invalid. Received: " + tag);
    }
    case 54: {
      if ("layout/pdf_save_path_content_item_0".equals(tag)) {
        return new PdfSavePathContentItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_save_path_content_item is invalid. Received: " + tag);
    }
    case 55: {
      if ("layout/pdf_save_path_title_item_0".equals(tag)) {
        return new PdfSavePathTitleItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for pdf_save_path_title_item is invalid. Received: " + tag);
    }
    case 56: {
      if ("layout/phone_home_path_gallery_0".equals(tag)) {
        return new PhoneHomePathGalleryBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for phone_home_path_gallery is invalid. Received: " + tag);
    }
    case 57: {
      if ("layout/public_local_file_download_dialog_0".equals(tag)) {
        return new PublicLocalFileDownloadDialogBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for public_local_file_download_dialog is invalid. Received: " + tag);
    }
    // This is the highest index in layoutIndexById. Any index from 59 to 100 that reaches this
    // switch returns null below.
    case 58: {
      if ("layout/radar_file_item_header_0".equals(tag)) {
        return new RadarFileItemHeaderBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for radar_file_item_header is invalid. Received: " + tag);
    }
  }
    // Gives the same fall-through result as in bindFirstGroup.
    return null;
  }

  /**
   * Overload for a layout bound from several root views. It returns null for a null or empty array
   * and for layout ids not in the table. For a known layout it checks the first view's tag and
   * then also returns null. Its only other outcome is the RuntimeException when that first view
   * has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null or empty array.
    if(views == null || views.length == 0) {
        return null;
    }
    // Uses the same lookup as the single-view overload, so 0 again means an unknown layout.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to its R.layout id. Both a null tag and a tag not in
   * LayoutTags give 0. The null test returns early without touching the map or triggering
   * LayoutTags' initialisation.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_home_0" gives R.layout.fragment_home. A string not stored, such as
    // "layout/fragment_home_1", gives null here.
    Integer tmpVal = LayoutTags.layoutIdByTag.get(tag);
    // Unboxing only happens after the null test, so a missing tag cannot cause a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name using BrIds. Ids 0 to 7 have names, and any other id
   * returns null because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The name is returned as found, null included.
    String tmpVal = BrIds.brNameById.get(id);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. Each call builds a new list with fresh instances, in
   * the order added below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the cn.norvavio.pdf.share package. Layouts of that package are answered by it, not
    // by the tables in this class.
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    // Mapper shipped with the data binding base adapters library.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. Because it is a separate nested class, its
   * static block runs only on the first access to brNameById, which is the first
   * convertBrIdToString call.
   */
  private static class BrIds {
    /**
     * Filled with ids 0 to 7 below; a lookup for any id outside that range returns null.
     */
    static final SparseArray<String> brNameById = new SparseArray<String>(9);

    static {
      // Id 0 maps to "_all", a name distinct from every variable name stored below. Ids 1 to 7
      // each name one variable, and no name is stored twice.
      brNameById.put(0, "_all");
      brNameById.put(1, "share");
      brNameById.put(2, "cloudModel");
      brNameById.put(3, "vm");
      brNameById.put(4, "viewModel");
      brNameById.put(5, "oneModel");
      brNameById.put(6, "model");
      brNameById.put(7, "googleModel");
    }
  }

  /**
   * Reverse of the tag check in the group methods. Each key is the exact string a case compares
   * the view tag with, and each value is the R.layout id of that same layout in layoutIndexById.
   * Like BrIds, it is initialised on first use, which happens in getLayoutId.
   */
  private static class LayoutTags {
    /**
     * Keyed by tag string, with 58 entries, one per layout in layoutIndexById.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(58);

    static {
      // Each tag string is "layout/" plus the layout name plus "_0". If a string here stops
      // matching the one in the group methods, getLayoutId and getDataBinder disagree on the same
      // layout.
      layoutIdByTag.put("layout/activity_all_document_layout_0", R.layout.activity_all_document_layout);
      layoutIdByTag.put("layout/activity_cloud_document_common_0", R.layout.activity_cloud_document_common);
      layoutIdByTag.put("layout/activity_download_dialog_0", R.layout.activity_download_dialog);
      layoutIdByTag.put("layout/activity_drop_box_document_layout_0", R.layout.activity_drop_box_document_layout);
      layoutIdByTag.put("layout/activity_favorite_and_labels_layout_0", R.layout.activity_favorite_and_labels_layout);
      layoutIdByTag.put("layout/activity_file_search_layout_0", R.layout.activity_file_search_layout);
      layoutIdByTag.put("layout/activity_google_drive_document_layout_0", R.layout.activity_google_drive_document_layout);
      layoutIdByTag.put("layout/activity_label_choose_0", R.layout.activity_label_choose);
      layoutIdByTag.put("layout/activity_label_empty_layout_0", R.layout.activity_label_empty_layout);
      layoutIdByTag.put("layout/activity_label_filter_0", R.layout.activity_label_filter);
      layoutIdByTag.put("layout/activity_label_filter_bottom_layout_0", R.layout.activity_label_filter_bottom_layout);
      layoutIdByTag.put("layout/activity_label_main_0", R.layout.activity_label_main);
      layoutIdByTag.put("layout/activity_label_main_item_0", R.layout.activity_label_main_item);
      layoutIdByTag.put("layout/activity_label_management_bottom_layout_0", R.layout.activity_label_management_bottom_layout);
      layoutIdByTag.put("layout/activity_label_management_item_layout_0", R.layout.activity_label_management_item_layout);
      layoutIdByTag.put("layout/activity_label_management_layout_0", R.layout.activity_label_management_layout);
      layoutIdByTag.put("layout/activity_label_modify_0", R.layout.activity_label_modify);
      layoutIdByTag.put("layout/activity_label_result_0", R.layout.activity_label_result);
      layoutIdByTag.put("layout/activity_one_drive_document_layout_0", R.layout.activity_one_drive_document_layout);
      layoutIdByTag.put("layout/activity_pdf_file_cloud_search_layout_0", R.layout.activity_pdf_file_cloud_search_layout);
      layoutIdByTag.put("layout/activity_phone_document_layout_0", R.layout.activity_phone_document_layout);
      layoutIdByTag.put("layout/activity_recently_layout_0", R.layout.activity_recently_layout);
      layoutIdByTag.put("layout/activity_send_document_layout_0", R.layout.activity_send_document_layout);
      layoutIdByTag.put("layout/activity_setting_layout_0", R.layout.activity_setting_layout);
      layoutIdByTag.put("layout/activity_sub_recently_layout_0", R.layout.activity_sub_recently_layout);
      layoutIdByTag.put("layout/activity_tool_document_layout_0", R.layout.activity_tool_document_layout);
      layoutIdByTag.put("layout/cloud_document_type_file_0", R.layout.cloud_document_type_file);
      layoutIdByTag.put("layout/cloud_document_type_folder_0", R.layout.cloud_document_type_folder);
      layoutIdByTag.put("layout/cloud_folder_item_0", R.layout.cloud_folder_item);
      layoutIdByTag.put("layout/cloud_list_item_layout_0", R.layout.cloud_list_item_layout);
      layoutIdByTag.put("layout/cloud_pdf_file_0", R.layout.cloud_pdf_file);
      layoutIdByTag.put("layout/dialog_download_layout_0", R.layout.dialog_download_layout);
      layoutIdByTag.put("layout/dialog_external_backup_layout_0", R.layout.dialog_external_backup_layout);
      layoutIdByTag.put("layout/dialog_external_backup_tip_layout_0", R.layout.dialog_external_backup_tip_layout);
      layoutIdByTag.put("layout/dialog_external_check_permission_0", R.layout.dialog_external_check_permission);
      layoutIdByTag.put("layout/files_item_0", R.layout.files_item);
      layoutIdByTag.put("layout/fragment_cloud_document_layout_0", R.layout.fragment_cloud_document_layout);
      layoutIdByTag.put("layout/fragment_favorite_document_layout_0", R.layout.fragment_favorite_document_layout);
      layoutIdByTag.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutIdByTag.put("layout/fragment_local_document_layout_0", R.layout.fragment_local_document_layout);
      layoutIdByTag.put("layout/fragment_recent_document_layout_0", R.layout.fragment_recent_document_layout);
      layoutIdByTag.put("layout/fragment_tool_cloud_unsign_layout_0", R.layout.fragment_tool_cloud_unsign_layout);
      layoutIdByTag.put("layout/google_item_file_layout_0", R.layout.google_item_file_layout);
      layoutIdByTag.put("layout/pdf_document_tool_pdf_file_0", R.layout.pdf_document_tool_pdf_file);
      layoutIdByTag.put("layout/pdf_document_type_directory_0", R.layout.pdf_document_type_directory);
      layoutIdByTag.put("layout/pdf_document_type_gray_non_prompt_0", R.layout.pdf_document_type_gray_non_prompt);
      layoutIdByTag.put("layout/pdf_document_type_gray_prompt_0", R.layout.pdf_document_type_gray_prompt);
      layoutIdByTag.put("layout/pdf_document_type_gray_separator_0", R.layout.pdf_document_type_gray_separator);
      layoutIdByTag.put("layout/pdf_document_type_more_0", R.layout.pdf_document_type_more);
      layoutIdByTag.put("layout/pdf_document_type_pdf_file_0", R.layout.pdf_document_type_pdf_file);
      layoutIdByTag.put("layout/pdf_document_type_radar_0", R.layout.pdf_document_type_radar);
      layoutIdByTag.put("layout/pdf_document_type_unknown_0", R.layout.pdf_document_type_unknown);
      layoutIdByTag.put("layout/pdf_fragment_save_path_layout_0", R.layout.pdf_fragment_save_path_layout);
      layoutIdByTag.put("layout/pdf_save_path_content_item_0", R.layout.pdf_save_path_content_item);
      layoutIdByTag.put("layout/pdf_save_path_title_item_0", R.layout.pdf_save_path_title_item);
      layoutIdByTag.put("layout/phone_home_path_gallery_0", R.layout.phone_home_path_gallery);
      layoutIdByTag.put("layout/public_local_file_download_dialog_0", R.layout.public_local_file_download_dialog);
      // This is the last of the 58 entries, for the layout with index 58 in layoutIndexById.
      layoutIdByTag.put("layout/radar_file_item_header_0", R.layout.radar_file_item_header);
    }
  }
}
