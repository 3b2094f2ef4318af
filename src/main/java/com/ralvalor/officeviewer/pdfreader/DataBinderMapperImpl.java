/*
 * Resolves data-binding classes for this module's layouts in two steps. A layout resource id is
 * first turned into a local code from 1 to 7, and the root view's tag string then picks the
 * binding class for that code. getLayoutId works the other way, from tag to resource id, and
 * convertBrIdToString turns binding variable ids into names. Layouts that have both a default and
 * a landscape tag share one resource id and one code, so only the tag tells which binding class to
 * build. collectDependencies returns the other modules' mappers so their layouts are resolved
 * alongside these.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ralvalor.officeviewer.pdfreader.databinding.ActivityBootGuideBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.ActivityBootSplashBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.ActivityMainBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.ActivityUserProtocolLayoutBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.AboutBindingImpl;
import com.ralvalor.officeviewer.pdfreader.databinding.CommentDialogBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.CommentDialogLandBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.DebugActivityBinding;
import com.ralvalor.officeviewer.pdfreader.databinding.AboutScrollBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Keys are layout resource ids and values are the codes that the switch in getDataBinder
   * handles. A missing key reads as 0, which getDataBinder treats as a layout that does not belong
   * here.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(7);
  
  static {
    layoutCodes.put(com.pelveno.editor.R.layout.activity_default, 1);
    layoutCodes.put(com.pelveno.editor.R.layout.activity_splash, 2);
    layoutCodes.put(com.pelveno.editor.R.layout.fragment_tools_main, 3);
    layoutCodes.put(com.facebook.R.layout.messenger_button_send_white_small, 4);
    layoutCodes.put(com.pelveno.editor.R.layout.comment_dialog_layout, 5);
    layoutCodes.put(com.facebook.R.layout.notification_template_icon_group, 6);
    layoutCodes.put(com.pelveno.editor.R.layout.version_update_dialog_layout, 7);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the six mappers listed: the document, editor, picture, share and user modules plus
    // the base adapters library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new cn.norvavio.pdf.document.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.editor.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.picture.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
    result.add(new cn.norvavio.pdf.user.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: activity_splash maps to code 2, so a view tagged "layout/activity_boot_splash_0"
    // gets an ActivityBootSplashBinding. An id not in layoutCodes gives 0 and falls through to the
    // null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only way to tell variants apart, so a view inflated without a binding tag
      // fails here instead of getting a binding class at random.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only its exact tag strings; any other tag for a known layout throws
          // IllegalArgumentException with the tag received.
          if ("layout/activity_boot_guide_0".equals(tag)) {
            return new ActivityBootGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boot_guide is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_boot_splash_0".equals(tag)) {
            return new ActivityBootSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boot_splash is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_user_protocol_layout_0".equals(tag)) {
            return new ActivityUserProtocolLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_protocol_layout is invalid. Received: " + tag);
        }
        // Code 5 has two variants: the landscape tag yields CommentDialogLandBinding and the
        // default tag yields CommentDialogBinding.
        case  5: {
          if ("layout-land/comment_dialog_layout_0".equals(tag)) {
            return new CommentDialogLandBinding(component, view);
          }
          if ("layout/comment_dialog_layout_0".equals(tag)) {
            return new CommentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_dialog_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/debug_activity_0".equals(tag)) {
            return new DebugActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for debug_activity is invalid. Received: " + tag);
        }
        // Code 7 also splits by tag: the default tag yields AboutBindingImpl and the landscape tag
        // yields AboutScrollBindingImpl.
        case  7: {
          if ("layout/version_update_dialog_layout_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          if ("layout-land/version_update_dialog_layout_0".equals(tag)) {
            return new AboutScrollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for version_update_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutCodes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Example: "layout/comment_dialog_layout_0" and "layout-land/comment_dialog_layout_0" both
    // return the comment_dialog_layout id. A null or unknown tag returns 0 instead of throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array, or an id not registered in layoutCodes, returns null before any tag
    // is read.
    if(views == null || views.length == 0) {
      return null;
    } 
    if(layoutCodes.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }
  
  /**
   * Kept in a holder class so the name table is built only on the first call to
   * convertBrIdToString. Id 0 is the "_all" entry, and the names run up to 29.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(31);
    
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "selectionItem");
      sKeys.put(2, "userInfo");
      sKeys.put(3, "memberPrivilege");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "bean");
      sKeys.put(6, "subEntity");
      sKeys.put(7, "annotation");
      sKeys.put(8, "fontColorCallback");
      sKeys.put(9, "bottomBar");
      sKeys.put(10, "editor");
      sKeys.put(11, "search");
      sKeys.put(12, "titleBar");
      sKeys.put(13, "fontVM");
      sKeys.put(14, "listener");
      sKeys.put(15, "callback");
      sKeys.put(16, "font");
      sKeys.put(17, "annotationListVM");
      sKeys.put(18, "childViewHolder");
      sKeys.put(19, "annotationBottomSheetDialog");
      sKeys.put(20, "annotationInfoEditVM");
      sKeys.put(21, "listVM");
      sKeys.put(22, "groupViewHolder");
      sKeys.put(23, "cloudModel");
      sKeys.put(24, "vm");
      sKeys.put(25, "oneModel");
      sKeys.put(26, "model");
      sKeys.put(27, "googleModel");
      sKeys.put(28, "share");
      sKeys.put(29, "feature");
    }
  }
  
  /**
   * Inverse of layoutCodes keyed by tag string, in its own class so the map is filled on the first
   * getLayoutId call. Nine tags map onto seven resource ids because two layouts each also have a
   * landscape tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);
    
    static {
      sKeys.put("layout/activity_boot_guide_0", com.pelveno.editor.R.layout.activity_default);
      sKeys.put("layout/activity_boot_splash_0", com.pelveno.editor.R.layout.activity_splash);
      sKeys.put("layout/activity_main_0", com.pelveno.editor.R.layout.fragment_tools_main);
      sKeys.put("layout/activity_user_protocol_layout_0", com.facebook.R.layout.messenger_button_send_white_small);
      sKeys.put("layout-land/comment_dialog_layout_0", com.pelveno.editor.R.layout.comment_dialog_layout);
      sKeys.put("layout/comment_dialog_layout_0", com.pelveno.editor.R.layout.comment_dialog_layout);
      sKeys.put("layout/debug_activity_0", com.facebook.R.layout.notification_template_icon_group);
      sKeys.put("layout/version_update_dialog_layout_0", com.pelveno.editor.R.layout.version_update_dialog_layout);
      sKeys.put("layout-land/version_update_dialog_layout_0", com.pelveno.editor.R.layout.version_update_dialog_layout);
    }
  }
}
