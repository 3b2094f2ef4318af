/*
 * Maps this module's layout resource ids to their generated binding classes for Android data
 * binding. getDataBinder turns a layout id into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one expected tag for
 * that layout before building the binding. getLayoutId does the reverse, from tag string to layout
 * id; convertBrIdToString names binding variable ids. collectDependencies hands the framework the
 * mappers of the shared module and of the base adapters library.
 */
package cn.norvavio.pdf.picture;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.picture.databinding.AllPictureItemPopupBinding;
import cn.norvavio.pdf.picture.databinding.AllPictureMainBinding;
import cn.norvavio.pdf.picture.databinding.AllPictureRecyclerItemBinding;
import cn.norvavio.pdf.picture.databinding.CameraLayoutBinding;
import cn.norvavio.pdf.picture.databinding.EditFilterPanelBinding;
import cn.norvavio.pdf.picture.databinding.EditLayoutBinding;
import cn.norvavio.pdf.picture.databinding.PictureActivityBinding;
import cn.norvavio.pdf.picture.databinding.PopupListViewItemBinding;
import cn.norvavio.pdf.picture.databinding.PreviewLayoutBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureBottomSheetItemBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureHeaderBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureMainBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureRecyclerItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices run from 1 to 13 because SparseIntArray.get returns 0 for a missing key, so 0
   * stays free to mean that the layout is not from this module.
   */
  private static final int LAYOUT_PDFPICTUREACTIVITYLAYOUT = 1;

  private static final int LAYOUT_PDFPICTUREALLPICTUREMAINLAYOUT = 2;

  private static final int LAYOUT_PDFPICTUREALLPICTUREPOPUPLISTITEMLAYOUT = 3;

  private static final int LAYOUT_PDFPICTUREALLPICTURERECYCLERITEMLAYOUT = 4;

  private static final int LAYOUT_PDFPICTURECAMERALAYOUT = 5;

  private static final int LAYOUT_PDFPICTUREEDITFILTERPANELLAYOUT = 6;

  private static final int LAYOUT_PDFPICTUREEDITLAYOUT = 7;

  private static final int LAYOUT_PDFPICTUREPOPUPLISTVIEWITEM = 8;

  private static final int LAYOUT_PDFPICTUREPREVIEWLAYOUT = 9;

  private static final int LAYOUT_PDFPICTURESAVEPICTUREBOTTOMSHEETDIALOGITEM = 10;

  private static final int LAYOUT_PDFPICTURESAVEPICTUREHEADER = 11;

  private static final int LAYOUT_PDFPICTURESAVEPICTUREMAINLAYOUT = 12;

  private static final int LAYOUT_PDFPICTURESAVEPICTURERECYCLERITEMLAYOUT = 13;

  /**
   * Capacity 13 matches the 13 layouts put below; keys are R.layout ids and values are the
   * internal indices above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_activity_layout, LAYOUT_PDFPICTUREACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_all_picture_main_layout, LAYOUT_PDFPICTUREALLPICTUREMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_all_picture_popuplist_item_layout, LAYOUT_PDFPICTUREALLPICTUREPOPUPLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_all_picture_recycler_item_layout, LAYOUT_PDFPICTUREALLPICTURERECYCLERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_camera_layout, LAYOUT_PDFPICTURECAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_edit_filter_panel_layout, LAYOUT_PDFPICTUREEDITFILTERPANELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_edit_layout, LAYOUT_PDFPICTUREEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_popup_list_view_item, LAYOUT_PDFPICTUREPOPUPLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_preview_layout, LAYOUT_PDFPICTUREPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item, LAYOUT_PDFPICTURESAVEPICTUREBOTTOMSHEETDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_save_picture_header, LAYOUT_PDFPICTURESAVEPICTUREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_save_picture_main_layout, LAYOUT_PDFPICTURESAVEPICTUREMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_picture_save_picture_recycler_item_layout, LAYOUT_PDFPICTURESAVEPICTURERECYCLERITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.pdf_picture_camera_layout yields 5 and reaches the camera case; a layout
    // id not registered here yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is an error, not a null result, because the layout id has already matched
      // one of this module's layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string and builds one binding class. A renamed layout
      // needs its lookup entry, its tag here and its InnerLayoutIdLookup key changed together, or
      // binding throws.
      switch(localizedLayoutId) {
        case  LAYOUT_PDFPICTUREACTIVITYLAYOUT: {
          // Only this exact string passes; any other tag, even for the same layout, throws
          // IllegalArgumentException naming the layout and the tag received.
          if ("layout/pdf_picture_activity_layout_0".equals(tag)) {
            return new PictureActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREALLPICTUREMAINLAYOUT: {
          if ("layout/pdf_picture_all_picture_main_layout_0".equals(tag)) {
            return new AllPictureMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREALLPICTUREPOPUPLISTITEMLAYOUT: {
          if ("layout/pdf_picture_all_picture_popuplist_item_layout_0".equals(tag)) {
            return new AllPictureItemPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_popuplist_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREALLPICTURERECYCLERITEMLAYOUT: {
          if ("layout/pdf_picture_all_picture_recycler_item_layout_0".equals(tag)) {
            return new AllPictureRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_recycler_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTURECAMERALAYOUT: {
          if ("layout/pdf_picture_camera_layout_0".equals(tag)) {
            return new CameraLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREEDITFILTERPANELLAYOUT: {
          if ("layout/pdf_picture_edit_filter_panel_layout_0".equals(tag)) {
            return new EditFilterPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_edit_filter_panel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREEDITLAYOUT: {
          if ("layout/pdf_picture_edit_layout_0".equals(tag)) {
            return new EditLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREPOPUPLISTVIEWITEM: {
          if ("layout/pdf_picture_popup_list_view_item_0".equals(tag)) {
            return new PopupListViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_popup_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREPREVIEWLAYOUT: {
          if ("layout/pdf_picture_preview_layout_0".equals(tag)) {
            return new PreviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTURESAVEPICTUREBOTTOMSHEETDIALOGITEM: {
          if ("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0".equals(tag)) {
            return new SavePictureBottomSheetItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_bottom_sheet_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTURESAVEPICTUREHEADER: {
          if ("layout/pdf_picture_save_picture_header_0".equals(tag)) {
            return new SavePictureHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTURESAVEPICTUREMAINLAYOUT: {
          if ("layout/pdf_picture_save_picture_main_layout_0".equals(tag)) {
            return new SavePictureMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTURESAVEPICTURERECYCLERITEMLAYOUT: {
          if ("layout/pdf_picture_save_picture_recycler_item_layout_0".equals(tag)) {
            return new SavePictureRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_recycler_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the lookup, because every matched case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a matched layout with a tag still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value given for unknown tags, so callers must treat 0 as not
    // found.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/pdf_picture_edit_layout_0" returns R.layout.pdf_picture_edit_layout, while
    // an unknown tag finds no entry and returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not registered in InnerBrLookup, that is anything other than 0 and
    // 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fresh mapper instances are built on each call, with the shared module's mapper listed before
    // the base adapters library's.
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the id-to-name table is built only when convertBrIdToString first uses it;
   * it has capacity 3 but holds two entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the "_all" entry and id 1 names the share variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "share");
    }
  }

  /**
   * Built on the first getLayoutId call; it is the reverse of the tag checks in getDataBinder, so
   * every tag string accepted there must appear here with its layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/pdf_picture_activity_layout_0", R.layout.pdf_picture_activity_layout);
      sKeys.put("layout/pdf_picture_all_picture_main_layout_0", R.layout.pdf_picture_all_picture_main_layout);
      sKeys.put("layout/pdf_picture_all_picture_popuplist_item_layout_0", R.layout.pdf_picture_all_picture_popuplist_item_layout);
      sKeys.put("layout/pdf_picture_all_picture_recycler_item_layout_0", R.layout.pdf_picture_all_picture_recycler_item_layout);
      sKeys.put("layout/pdf_picture_camera_layout_0", R.layout.pdf_picture_camera_layout);
      sKeys.put("layout/pdf_picture_edit_filter_panel_layout_0", R.layout.pdf_picture_edit_filter_panel_layout);
      sKeys.put("layout/pdf_picture_edit_layout_0", R.layout.pdf_picture_edit_layout);
      sKeys.put("layout/pdf_picture_popup_list_view_item_0", R.layout.pdf_picture_popup_list_view_item);
      sKeys.put("layout/pdf_picture_preview_layout_0", R.layout.pdf_picture_preview_layout);
      sKeys.put("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0", R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item);
      sKeys.put("layout/pdf_picture_save_picture_header_0", R.layout.pdf_picture_save_picture_header);
      sKeys.put("layout/pdf_picture_save_picture_main_layout_0", R.layout.pdf_picture_save_picture_main_layout);
      sKeys.put("layout/pdf_picture_save_picture_recycler_item_layout_0", R.layout.pdf_picture_save_picture_recycler_item_layout);
    }
  }
}
