/*
 * Turns a layout resource id and an inflated root view into the data-binding class for one of the
 * nineteen layouts of the user module. layoutIds maps each resource id to a local number from 1 to
 * 19; getDataBinder switches on that number and checks that the view's tag is the string
 * "layout/", then the layout name, then "_0", before building the binding. LayoutIdMap holds the
 * reverse direction, from such a tag back to the resource id, for getLayoutId. Layout ids outside
 * the table give null or 0, and collectDependencies adds the base-adapters mapper of the
 * data-binding library.
 */
package cn.norvavio.pdf.user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.databinding.FragmentMineBindingImpl;
import cn.norvavio.pdf.user.databinding.ActivityWpsCloudLogInLayoutBinding;
import cn.norvavio.pdf.user.databinding.EmailLoginFragmentLayoutBinding;
import cn.norvavio.pdf.user.databinding.MainLoginFragmentLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityLoginLayoutBinding;
import cn.norvavio.pdf.user.databinding.ThirdLoginDialogBinding;
import cn.norvavio.pdf.user.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityUserInfoLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityClearUserInfoLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityHomeAboutBinding;
import cn.norvavio.pdf.user.databinding.ActivityReSignLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityPdfConverterSubscriptionOrderLayoutBinding;
import cn.norvavio.pdf.user.databinding.FragmentPdfSubscriptionLayoutBinding;
import cn.norvavio.pdf.user.databinding.FontMainBinding;
import cn.norvavio.pdf.user.databinding.FragmentPdfUserSubscriptionOrderLayoutBinding;
import cn.norvavio.pdf.user.databinding.FragmentPrivilegeDescriptionLayoutBinding;
import cn.norvavio.pdf.user.databinding.SubscriptionOrderItemBinding;
import cn.norvavio.pdf.user.databinding.FontPreviewItemBinding;
import cn.norvavio.pdf.user.databinding.FontPurchaseFontItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the user module's layout ids to its binding classes: the account page (MineFragment), the
 * sign-in screens, register page, profile, about and re-sign screens, the subscription, order and
 * font purchase screens.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for the nineteen entries below. SparseIntArray.get returns 0 for an id it does not
     * hold, which is why the local numbers start at 1: 0 means the layout is not in this module's
     * table.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(19);

    static {
        // Each number here must equal a case label in getDataBinder, and each layout also needs
        // its tag in LayoutIdMap; adding a layout means changing all three places together.
        layoutIds.put(R.layout.fragment_mine_layout, 1);
        layoutIds.put(R.layout.activity_wps_pdf_login_layout, 2);
        layoutIds.put(R.layout.email_login_fragment_layout, 3);
        layoutIds.put(R.layout.main_login_fragment_layout, 4);
        layoutIds.put(R.layout.activity_login_layout, 5);
        layoutIds.put(R.layout.login_third_dialog, 6);
        layoutIds.put(R.layout.activity_register_layout, 7);
        layoutIds.put(R.layout.activity_user_info_layout, 8);
        layoutIds.put(R.layout.activity_clear_user_info_layout, 9);
        layoutIds.put(R.layout.activity_home_about, 10);
        layoutIds.put(R.layout.activity_user_re_sign_layout, 11);
        layoutIds.put(R.layout.activity_pdf_converter_subscription_order_layout, 12);
        layoutIds.put(R.layout.fragment_pdf_subscription_layout, 13);
        layoutIds.put(R.layout.fragment_subscription_main_layout, 14);
        layoutIds.put(R.layout.fragment_pdf_user_subscription_order_layout, 15);
        layoutIds.put(R.layout.fragment_privilege_description_layout, 16);
        layoutIds.put(R.layout.pdf_subscription_order_item_layout, 17);
        layoutIds.put(R.layout.font_preview_item, 18);
        layoutIds.put(R.layout.font_purchase_font_item, 19);
    }

    /**
     * A new one-element list is built on each call, holding a fresh base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The tag ties the view to the layout it was inflated from. A view passed with a table layout
     * id but carrying another layout's tag throws instead of being bound by the wrong class.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.font_preview_item maps to 18, so a view tagged
        // "layout/font_preview_item_0" gets a FontPreviewItemBinding, while an unknown id gives 0,
        // skips the whole block and ends in the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A table layout whose root view has no tag cannot be matched to a binding, so this is
            // an error rather than a null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the one string for its layout and builds that
            // binding; any other tag throws IllegalArgumentException naming the layout and the tag
            // received. Every case returns or throws, so none falls through.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/fragment_mine_layout_0".equals(tag)) {
                        return new FragmentMineBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine_layout is invalid. Received: " + tag);
                case 2:
                    // Layout activity_wps_pdf_login_layout is bound by
                    // ActivityWpsCloudLogInLayoutBinding; here and in several cases below the
                    // class name is not formed from the layout name, so the pairing is fixed only
                    // by this switch.
                    if ("layout/activity_wps_pdf_login_layout_0".equals(tag)) {
                        return new ActivityWpsCloudLogInLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wps_pdf_login_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/email_login_fragment_layout_0".equals(tag)) {
                        return new EmailLoginFragmentLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for email_login_fragment_layout is invalid. Received: " + tag);
                case 4:
                    if ("layout/main_login_fragment_layout_0".equals(tag)) {
                        return new MainLoginFragmentLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_login_fragment_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_login_layout_0".equals(tag)) {
                        return new ActivityLoginLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_layout is invalid. Received: " + tag);
                case 6:
                    // login_third_dialog pairs with ThirdLoginDialogBinding, another case where
                    // the class name differs from the layout name.
                    if ("layout/login_third_dialog_0".equals(tag)) {
                        return new ThirdLoginDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login_third_dialog is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_register_layout_0".equals(tag)) {
                        return new ActivityRegisterLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register_layout is invalid. Received: " + tag);
                case 8:
                    if ("layout/activity_user_info_layout_0".equals(tag)) {
                        return new ActivityUserInfoLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_info_layout is invalid. Received: " + tag);
                case 9:
                    if ("layout/activity_clear_user_info_layout_0".equals(tag)) {
                        return new ActivityClearUserInfoLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_clear_user_info_layout is invalid. Received: " + tag);
                case 10:
                    if ("layout/activity_home_about_0".equals(tag)) {
                        return new ActivityHomeAboutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_about is invalid. Received: " + tag);
                case 11:
                    // activity_user_re_sign_layout pairs with ActivityReSignLayoutBinding.
                    if ("layout/activity_user_re_sign_layout_0".equals(tag)) {
                        return new ActivityReSignLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_re_sign_layout is invalid. Received: " + tag);
                case 12:
                    if ("layout/activity_pdf_converter_subscription_order_layout_0".equals(tag)) {
                        return new ActivityPdfConverterSubscriptionOrderLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf_converter_subscription_order_layout is invalid. Received: " + tag);
                case 13:
                    if ("layout/fragment_pdf_subscription_layout_0".equals(tag)) {
                        return new FragmentPdfSubscriptionLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pdf_subscription_layout is invalid. Received: " + tag);
                case 14:
                    // Layout 14, fragment_subscription_main_layout, is bound by FontMainBinding.
                    if ("layout/fragment_subscription_main_layout_0".equals(tag)) {
                        return new FontMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_subscription_main_layout is invalid. Received: " + tag);
                case 15:
                    if ("layout/fragment_pdf_user_subscription_order_layout_0".equals(tag)) {
                        return new FragmentPdfUserSubscriptionOrderLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pdf_user_subscription_order_layout is invalid. Received: " + tag);
                case 16:
                    if ("layout/fragment_privilege_description_layout_0".equals(tag)) {
                        return new FragmentPrivilegeDescriptionLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privilege_description_layout is invalid. Received: " + tag);
                case 17:
                    // pdf_subscription_order_item_layout pairs with SubscriptionOrderItemBinding.
                    if ("layout/pdf_subscription_order_item_layout_0".equals(tag)) {
                        return new SubscriptionOrderItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_subscription_order_item_layout is invalid. Received: " + tag);
                case 18:
                    if ("layout/font_preview_item_0".equals(tag)) {
                        return new FontPreviewItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for font_preview_item is invalid. Received: " + tag);
                case 19:
                    // Case 19 is the last local number; a twentieth layout would need a new case
                    // here as well as entries in both tables.
                    if ("layout/font_purchase_font_item_0".equals(tag)) {
                        return new FontPurchaseFontItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for font_purchase_font_item is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids with no entry in layoutIds, since every case of the switch
        // returns a binding or throws.
        return null;
    }

    /**
     * Multi-root version: no binding is ever built here. It gives null for null or empty views and
     * for any layout, after throwing when a table layout's first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; the other views of the array are not looked at.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Reverse lookup from a root-view tag to its resource id; for example,
     * "layout/activity_home_about_0" gives R.layout.activity_home_about.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 before the map is consulted.
        if (tag == null) {
            return 0;
        }
        Integer id = LayoutIdMap.layoutTagToId.get(tag);
        // The Integer is unboxed only after the null check; unboxing a missing entry directly
        // would throw NullPointerException, while here an unknown tag gives 0.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name here, "_all"; every other id gives null.
        return id == 0 ? "_all" : null;
    }

    /**
     * Kept in a nested class so the map is built the first time getLayoutId touches it, not when
     * the mapper class is loaded.
     */
    private static class LayoutIdMap {
        /**
         * Nineteen tags, one per entry of layoutIds; a layout missing here makes getLayoutId
         * return 0 for its tag even though getDataBinder still binds it.
         */
        static final HashMap<String, Integer> layoutTagToId = new HashMap<>(19);

        static {
            // Each key is the same string that getDataBinder compares the tag against, so a
            // changed layout name must be changed in this map, in layoutIds and in the matching
            // case.
            layoutTagToId.put("layout/fragment_mine_layout_0", R.layout.fragment_mine_layout);
            layoutTagToId.put("layout/activity_wps_pdf_login_layout_0", R.layout.activity_wps_pdf_login_layout);
            layoutTagToId.put("layout/email_login_fragment_layout_0", R.layout.email_login_fragment_layout);
            layoutTagToId.put("layout/main_login_fragment_layout_0", R.layout.main_login_fragment_layout);
            layoutTagToId.put("layout/activity_login_layout_0", R.layout.activity_login_layout);
            layoutTagToId.put("layout/login_third_dialog_0", R.layout.login_third_dialog);
            layoutTagToId.put("layout/activity_register_layout_0", R.layout.activity_register_layout);
            layoutTagToId.put("layout/activity_user_info_layout_0", R.layout.activity_user_info_layout);
            layoutTagToId.put("layout/activity_clear_user_info_layout_0", R.layout.activity_clear_user_info_layout);
            layoutTagToId.put("layout/activity_home_about_0", R.layout.activity_home_about);
            layoutTagToId.put("layout/activity_user_re_sign_layout_0", R.layout.activity_user_re_sign_layout);
            layoutTagToId.put("layout/activity_pdf_converter_subscription_order_layout_0", R.layout.activity_pdf_converter_subscription_order_layout);
            layoutTagToId.put("layout/fragment_pdf_subscription_layout_0", R.layout.fragment_pdf_subscription_layout);
            layoutTagToId.put("layout/fragment_subscription_main_layout_0", R.layout.fragment_subscription_main_layout);
            layoutTagToId.put("layout/fragment_pdf_user_subscription_order_layout_0", R.layout.fragment_pdf_user_subscription_order_layout);
            layoutTagToId.put("layout/fragment_privilege_description_layout_0", R.layout.fragment_privilege_description_layout);
            layoutTagToId.put("layout/pdf_subscription_order_item_layout_0", R.layout.pdf_subscription_order_item_layout);
            layoutTagToId.put("layout/font_preview_item_0", R.layout.font_preview_item);
            layoutTagToId.put("layout/font_purchase_font_item_0", R.layout.font_purchase_font_item);
        }
    }
}
