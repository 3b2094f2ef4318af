/*
 * Connects this module's Android layout resources to their generated data-binding classes and
 * answers the binding framework's lookups. A layout resource id is first turned into a small local
 * constant through layoutIdByKey. getDataBinder then checks the root view's tag string and builds
 * the matching binding class, throwing when the tag is missing or does not match. getLayoutId goes
 * the other way, from a tag string back to a resource id, and convertBrIdToString turns binding
 * property ids into their names; both use lazily built tables. collectDependencies names the
 * mappers of other modules that are consulted alongside this one. The switch, layoutIdByKey and
 * InnerLayoutIdLookup must list the same layouts and tag strings, or a lookup in one direction
 * will succeed while the other fails.
 */
package cn.norvavio.pdf.editor;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.editor.binding.AnnoDrawPenBinding;
import cn.norvavio.pdf.editor.binding.BlankPageBinding;
import cn.norvavio.pdf.editor.binding.CheckLineItemBinding;
import cn.norvavio.pdf.editor.binding.CheckMarkBinding;
import cn.norvavio.pdf.editor.binding.CheckMarkBinding2;
import cn.norvavio.pdf.editor.binding.ColorPaletteBindingImpl;
import cn.norvavio.pdf.editor.binding.ColorPanelBinding;
import cn.norvavio.pdf.editor.binding.FontCheckResultBindingImpl;
import cn.norvavio.pdf.editor.binding.FontDismissTipBindingImpl;
import cn.norvavio.pdf.editor.binding.FontFragmentBindingImpl;
import cn.norvavio.pdf.editor.binding.FontFreeDownloadBindingImpl;
import cn.norvavio.pdf.editor.binding.FontItemBindingImpl;
import cn.norvavio.pdf.editor.binding.FontListBindingImpl;
import cn.norvavio.pdf.editor.binding.FontPanelBindingImpl;
import cn.norvavio.pdf.editor.binding.FontPackageDialogBindingImpl;
import cn.norvavio.pdf.editor.binding.FontPackageItemBindingImpl;
import cn.norvavio.pdf.editor.binding.FontSizeBinding;
import cn.norvavio.pdf.editor.binding.FontSizeItemBindingImpl;
import cn.norvavio.pdf.editor.binding.NewPageBinding;
import cn.norvavio.pdf.editor.binding.PasswordDialogBindingImpl;
import cn.norvavio.pdf.editor.binding.PdfAnnotationFragmentBinding;
import cn.norvavio.pdf.editor.binding.PdfAnnotationMenuInkStrokeWidthChoiceBinding;
import cn.norvavio.pdf.editor.binding.PdfAnnotationTypeWriteItemBinding;
import cn.norvavio.pdf.editor.binding.PdfDocInfoBinding;
import cn.norvavio.pdf.editor.binding.RalvaLorBinding;
import cn.norvavio.pdf.editor.binding.PdfFontNameItemBinding;
import cn.norvavio.pdf.editor.binding.PdfToolbarLayoutBinding;
import cn.norvavio.pdf.editor.binding.PdfToolbarRecoveryLayoutBinding;
import cn.norvavio.pdf.editor.binding.PictureEditorBindingImpl;
import cn.norvavio.pdf.editor.binding.ProgressDialogBinding;
import cn.norvavio.pdf.editor.binding.RecyclerViewBindingImpl;
import cn.norvavio.pdf.editor.binding.SaveAsBinding;
import cn.norvavio.pdf.editor.binding.SearchBarBinding;
import cn.norvavio.pdf.editor.binding.TextEditorFontBinding;
import cn.norvavio.pdf.editor.binding.ViewOnlyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every field is static and no method keeps per-instance state, so any two instances of this
 * mapper answer every call identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids 1 to 35, one per layout of this module, used only as switch labels in
     * getDataBinder. They start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
     * must stay free to mean "not a layout of this module". Adding a layout takes four edits: a
     * new constant here, a put in the static block below, a case in getDataBinder and a tag entry
     * in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT = 1;

    private static final int LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT = 2;

    private static final int LAYOUT_PDFANNOTATIONCOLORITEM = 3;

    private static final int LAYOUT_PDFANNOTATIONDIVIDEITEM = 4;

    private static final int LAYOUT_PDFANNOTATIONDRAWITEM = 5;

    private static final int LAYOUT_PDFANNOTATIONFONTITEM = 6;

    private static final int LAYOUT_PDFANNOTATIONFRAGMENT = 7;

    private static final int LAYOUT_PDFANNOTATIONLIGHTITEM = 8;

    private static final int LAYOUT_PDFANNOTATIONLINEITEM = 9;

    private static final int LAYOUT_PDFANNOTATIONMENUCOLORCHOICE = 10;

    private static final int LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE = 11;

    private static final int LAYOUT_PDFANNOTATIONTYPEWRITEITEM = 12;

    private static final int LAYOUT_PDFDOCINFO = 13;

    private static final int LAYOUT_PDFFONTCHECKRESULTDIALOG = 14;

    private static final int LAYOUT_PDFFONTFREEDIALOG = 15;

    private static final int LAYOUT_PDFFONTLAYOUT = 16;

    private static final int LAYOUT_PDFFONTNAMEHEADER = 17;

    private static final int LAYOUT_PDFFONTNAMEITEM = 18;

    private static final int LAYOUT_PDFFONTNAMELAYOUT = 19;

    private static final int LAYOUT_PDFFONTNAMELOAD = 20;

    private static final int LAYOUT_PDFFONTPACKAGEDIALOG = 21;

    private static final int LAYOUT_PDFFONTPACKAGEITEM = 22;

    private static final int LAYOUT_PDFFONTSIZEITEM = 23;

    private static final int LAYOUT_PDFFONTSIZESFRAGMENT = 24;

    private static final int LAYOUT_PDFPICTUREEDITORFRAGMENT = 25;

    private static final int LAYOUT_PDFPOPMENUCOLORCHOICE = 26;

    private static final int LAYOUT_PDFREADERMAINLAYOUT = 27;

    private static final int LAYOUT_PDFSAVEASLAYOUTFRAGMENT = 28;

    private static final int LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG = 29;

    private static final int LAYOUT_PDFSEARCHLAYOUT = 30;

    private static final int LAYOUT_PDFTEXTEDITORFRAGMENT = 31;

    private static final int LAYOUT_PDFTOOLBARDECRYPTLAYOUT = 32;

    private static final int LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT = 33;

    private static final int LAYOUT_PDFTOOLBARLAYOUT = 34;

    private static final int LAYOUT_PDFTOOLBARRECOVERYLAYOUT = 35;

    /**
     * Turns R.layout resource ids, which are large resource-table integers unsuitable as switch
     * labels, into the compact constants above. It is sized for the 35 entries put below and is
     * filled once during class initialization, before any method can read it.
     */
    private static final SparseIntArray layoutIdByKey = new SparseIntArray(35);

    static {
        // Each resource id is put exactly once. Putting the same key twice would keep only the
        // last local id, and the earlier layout would then resolve to the wrong binding class.
        layoutIdByKey.put(R.layout.activity_bottom_editor_tool_layout, LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT);
        layoutIdByKey.put(R.layout.activity_bottom_sheet_new_page_layout, LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT);
        layoutIdByKey.put(R.layout.pdf_annotation_color_item, LAYOUT_PDFANNOTATIONCOLORITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_divide_item, LAYOUT_PDFANNOTATIONDIVIDEITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_draw_item, LAYOUT_PDFANNOTATIONDRAWITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_font_item, LAYOUT_PDFANNOTATIONFONTITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_fragment, LAYOUT_PDFANNOTATIONFRAGMENT);
        layoutIdByKey.put(R.layout.pdf_annotation_light_item, LAYOUT_PDFANNOTATIONLIGHTITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_line_item, LAYOUT_PDFANNOTATIONLINEITEM);
        layoutIdByKey.put(R.layout.pdf_annotation_menu_color_choice, LAYOUT_PDFANNOTATIONMENUCOLORCHOICE);
        layoutIdByKey.put(R.layout.pdf_annotation_menu_ink_stroke_width_choice, LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE);
        layoutIdByKey.put(R.layout.pdf_annotation_type_write_item, LAYOUT_PDFANNOTATIONTYPEWRITEITEM);
        layoutIdByKey.put(R.layout.pdf_doc_info, LAYOUT_PDFDOCINFO);
        layoutIdByKey.put(R.layout.pdf_font_check_result_dialog, LAYOUT_PDFFONTCHECKRESULTDIALOG);
        layoutIdByKey.put(R.layout.pdf_font_free_dialog, LAYOUT_PDFFONTFREEDIALOG);
        layoutIdByKey.put(R.layout.pdf_font_layout, LAYOUT_PDFFONTLAYOUT);
        layoutIdByKey.put(R.layout.pdf_font_name_header, LAYOUT_PDFFONTNAMEHEADER);
        layoutIdByKey.put(R.layout.pdf_font_name_item, LAYOUT_PDFFONTNAMEITEM);
        layoutIdByKey.put(R.layout.pdf_font_name_layout, LAYOUT_PDFFONTNAMELAYOUT);
        layoutIdByKey.put(R.layout.pdf_font_name_load, LAYOUT_PDFFONTNAMELOAD);
        layoutIdByKey.put(R.layout.pdf_font_package_dialog, LAYOUT_PDFFONTPACKAGEDIALOG);
        layoutIdByKey.put(R.layout.pdf_font_package_item, LAYOUT_PDFFONTPACKAGEITEM);
        layoutIdByKey.put(R.layout.pdf_font_size_item, LAYOUT_PDFFONTSIZEITEM);
        layoutIdByKey.put(R.layout.pdf_font_sizes_fragment, LAYOUT_PDFFONTSIZESFRAGMENT);
        layoutIdByKey.put(R.layout.pdf_picture_editor_fragment, LAYOUT_PDFPICTUREEDITORFRAGMENT);
        layoutIdByKey.put(R.layout.pdf_pop_menu_color_choice, LAYOUT_PDFPOPMENUCOLORCHOICE);
        layoutIdByKey.put(R.layout.pdf_reader_main_layout, LAYOUT_PDFREADERMAINLAYOUT);
        layoutIdByKey.put(R.layout.pdf_save_as_layout_fragment, LAYOUT_PDFSAVEASLAYOUTFRAGMENT);
        layoutIdByKey.put(R.layout.pdf_save_as_progress_layout_dialog, LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG);
        layoutIdByKey.put(R.layout.pdf_search_layout, LAYOUT_PDFSEARCHLAYOUT);
        layoutIdByKey.put(R.layout.pdf_text_editor_fragment, LAYOUT_PDFTEXTEDITORFRAGMENT);
        layoutIdByKey.put(R.layout.pdf_toolbar_decrypt_layout, LAYOUT_PDFTOOLBARDECRYPTLAYOUT);
        layoutIdByKey.put(R.layout.pdf_toolbar_font_dismiss_layout, LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT);
        layoutIdByKey.put(R.layout.pdf_toolbar_layout, LAYOUT_PDFTOOLBARLAYOUT);
        layoutIdByKey.put(R.layout.pdf_toolbar_recovery_layout, LAYOUT_PDFTOOLBARRECOVERYLAYOUT);
    }

    /**
     * Returns the mappers of the document, share, user and viewer packages plus the library's
     * base-adapter mapper. These cover layouts that this class does not list, so a resource id
     * missing from layoutIdByKey here can still be bound through one of them.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers added below, so the list never grows while it is
        // filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // A new instance of each mapper is created on every call. Nothing is cached here, and
        // repeated calls return equal but distinct lists.
        result.add(new cn.norvavio.pdf.document.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.user.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.viewer.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single-root layout. For example, layoutId R.layout.pdf_doc_info
     * maps to local id 13, the root tag must then read "layout/pdf_doc_info_0", and a new
     * PdfDocInfoBinding is returned. The same layout with the tag "layout/pdf_doc_info_1" throws
     * IllegalArgumentException. An id this module does not register returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // An unregistered resource id yields 0, the SparseIntArray default, and skips all tag
        // checks.
        int localizedLayoutId = layoutIdByKey.get(layoutId);
        // Any positive value is one of the 35 constants. Each of them has a case below that either
        // returns or throws, so control never leaves the switch for a registered layout.
        if(localizedLayoutId > 0) {
            // The tag is read only for layouts of this module. A foreign layout's view may have
            // any tag, or none, without an exception here.
            final Object tag = view.getTag();
            if(tag == null) {
                // An untagged root cannot be matched to a layout variant, so this fails with a
                // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag against one exact literal and constructs one binding
            // class. The class name often differs from the layout name, so only this switch
            // records which class serves which layout.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT: {
                    // Calling equals on the literal keeps the comparison from throwing on any tag
                    // object. The match is exact: a differing suffix, prefix or letter case fails,
                    // and only the "_0" variant of each layout is accepted.
                    if("layout/activity_bottom_editor_tool_layout_0".equals(tag)) {
                        // The binding for activity_bottom_editor_tool_layout is BlankPageBinding.
                        // The pairing comes from this case alone, not from the layout's name.
                        return new BlankPageBinding(bindingComponent, view);
                    }
                    // Reached when the layout id is known but the tag belongs to some other layout
                    // or variant. The received tag is put in the message so the mismatch can be
                    // seen.
                    throw new IllegalArgumentException("The tag for activity_bottom_editor_tool_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT: {
                    if("layout/activity_bottom_sheet_new_page_layout_0".equals(tag)) {
                        return new NewPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bottom_sheet_new_page_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONCOLORITEM: {
                    if("layout/pdf_annotation_color_item_0".equals(tag)) {
                        return new CheckMarkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_color_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONDIVIDEITEM: {
                    if("layout/pdf_annotation_divide_item_0".equals(tag)) {
                        return new ViewOnlyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_divide_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONDRAWITEM: {
                    if("layout/pdf_annotation_draw_item_0".equals(tag)) {
                        return new AnnoDrawPenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_draw_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONFONTITEM: {
                    if("layout/pdf_annotation_font_item_0".equals(tag)) {
                        return new FontSizeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_font_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONFRAGMENT: {
                    if("layout/pdf_annotation_fragment_0".equals(tag)) {
                        return new PdfAnnotationFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLIGHTITEM: {
                    if("layout/pdf_annotation_light_item_0".equals(tag)) {
                        return new CheckMarkBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_light_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLINEITEM: {
                    if("layout/pdf_annotation_line_item_0".equals(tag)) {
                        return new CheckLineItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_line_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONMENUCOLORCHOICE: {
                    if("layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
                        // This layout and pdf_font_check_result_dialog, pdf_font_free_dialog and
                        // the other font layouts below construct "Impl" classes, while most other
                        // cases construct the binding class directly. Each case uses the exact
                        // class named here.
                        return new ColorPaletteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_menu_color_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE: {
                    if("layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
                        return new PdfAnnotationMenuInkStrokeWidthChoiceBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONTYPEWRITEITEM: {
                    if("layout/pdf_annotation_type_write_item_0".equals(tag)) {
                        return new PdfAnnotationTypeWriteItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_type_write_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFDOCINFO: {
                    if("layout/pdf_doc_info_0".equals(tag)) {
                        return new PdfDocInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_doc_info is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTCHECKRESULTDIALOG: {
                    if("layout/pdf_font_check_result_dialog_0".equals(tag)) {
                        return new FontCheckResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_check_result_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTFREEDIALOG: {
                    if("layout/pdf_font_free_dialog_0".equals(tag)) {
                        return new FontFreeDownloadBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_free_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTLAYOUT: {
                    if("layout/pdf_font_layout_0".equals(tag)) {
                        return new FontItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTNAMEHEADER: {
                    if("layout/pdf_font_name_header_0".equals(tag)) {
                        return new FontFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_name_header is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTNAMEITEM: {
                    if("layout/pdf_font_name_item_0".equals(tag)) {
                        return new PdfFontNameItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_name_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTNAMELAYOUT: {
                    if("layout/pdf_font_name_layout_0".equals(tag)) {
                        return new FontListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_name_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTNAMELOAD: {
                    if("layout/pdf_font_name_load_0".equals(tag)) {
                        return new FontPanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_name_load is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTPACKAGEDIALOG: {
                    if("layout/pdf_font_package_dialog_0".equals(tag)) {
                        return new FontPackageDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_package_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTPACKAGEITEM: {
                    if("layout/pdf_font_package_item_0".equals(tag)) {
                        return new FontPackageItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_package_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTSIZEITEM: {
                    if("layout/pdf_font_size_item_0".equals(tag)) {
                        return new FontSizeItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_size_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFFONTSIZESFRAGMENT: {
                    if("layout/pdf_font_sizes_fragment_0".equals(tag)) {
                        // pdf_font_sizes_fragment is served by RecyclerViewBindingImpl. Renaming
                        // or replacing that class means editing this case, because nothing else
                        // ties the two together.
                        return new RecyclerViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_font_sizes_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFPICTUREEDITORFRAGMENT: {
                    if("layout/pdf_picture_editor_fragment_0".equals(tag)) {
                        return new PictureEditorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_picture_editor_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFPOPMENUCOLORCHOICE: {
                    if("layout/pdf_pop_menu_color_choice_0".equals(tag)) {
                        return new ColorPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_pop_menu_color_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFREADERMAINLAYOUT: {
                    if("layout/pdf_reader_main_layout_0".equals(tag)) {
                        // pdf_reader_main_layout maps to RalvaLorBinding. The tag check follows
                        // the same "_0" rule as every other case.
                        return new RalvaLorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_reader_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFSAVEASLAYOUTFRAGMENT: {
                    if("layout/pdf_save_as_layout_fragment_0".equals(tag)) {
                        return new SaveAsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_save_as_layout_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG: {
                    if("layout/pdf_save_as_progress_layout_dialog_0".equals(tag)) {
                        return new ProgressDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_save_as_progress_layout_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFSEARCHLAYOUT: {
                    if("layout/pdf_search_layout_0".equals(tag)) {
                        return new SearchBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_search_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTEXTEDITORFRAGMENT: {
                    if("layout/pdf_text_editor_fragment_0".equals(tag)) {
                        return new TextEditorFontBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_text_editor_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTOOLBARDECRYPTLAYOUT: {
                    if("layout/pdf_toolbar_decrypt_layout_0".equals(tag)) {
                        // pdf_toolbar_decrypt_layout is bound by PasswordDialogBindingImpl. Its
                        // tag literal must match the string under the same layout in
                        // InnerLayoutIdLookup.
                        return new PasswordDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_toolbar_decrypt_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT: {
                    if("layout/pdf_toolbar_font_dismiss_layout_0".equals(tag)) {
                        return new FontDismissTipBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_toolbar_font_dismiss_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTOOLBARLAYOUT: {
                    if("layout/pdf_toolbar_layout_0".equals(tag)) {
                        return new PdfToolbarLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_toolbar_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTOOLBARRECOVERYLAYOUT: {
                    if("layout/pdf_toolbar_recovery_layout_0".equals(tag)) {
                        // Last of the 35 cases. A new layout added after it also needs its
                        // constant, its layoutIdByKey entry and its tag entry, or this switch can
                        // never reach it.
                        return new PdfToolbarRecoveryLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_toolbar_recovery_layout is invalid. Received: " + tag);
                }
            }
        }
        // Only reached when localizedLayoutId is 0, meaning the layout is not registered here;
        // null tells the caller that this mapper does not handle it.
        return null;
    }

    /**
     * Variant for layouts whose binding spans several root views. None of this module's layouts
     * has such a case, so after the tag check it returns null for every input that does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // Checked before views[0] is read. A null or zero-length array returns null instead of
        // throwing an index or null-pointer exception.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup as the single-view method, so a resource id from another module
        // again yields 0 and skips the tag check.
        int localizedLayoutId = layoutIdByKey.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; tags on views[1] onward are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Even though no binding is built here, an untagged first view of a registered
                // layout still throws, which matches the single-view method's behavior.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for a foreign layout id and also for a registered layout whose first view is
        // tagged.
        return null;
    }
    /**
     * Reverse lookup from a root view's tag string to its R.layout resource id. For example,
     * "layout/pdf_search_layout_0" returns R.layout.pdf_search_layout. A null tag or an unlisted
     * string returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning 0 here also keeps the HashMap lookup below from being attempted with a null
        // key.
        if (tag == null) {
            return 0;
        }
        // The first access loads InnerLayoutIdLookup and fills its table. The null check on the
        // next line avoids an unboxing NullPointerException for unknown tags.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the property name registered for a binding id, for example 25 returns "fontVM". Ids
     * outside 0 to 28 return null, because SparseArray.get yields null for absent keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holder class: the JVM initializes it, and so builds the tag table, only when sKeys is first
     * touched, normally by the first getLayoutId call. Class initialization is thread-safe, so
     * concurrent first calls see a fully filled map.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The constructor argument 35 gives a bucket table of 64 with a resize threshold of 48 at
         * the default 0.75 load factor, so the 35 puts below never trigger a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);
        static {
            // Keys must be identical to the literals tested in getDataBinder. A mismatch would let
            // a tag resolve to a layout id whose binding check then throws, or the reverse.
            sKeys.put("layout/activity_bottom_editor_tool_layout_0", R.layout.activity_bottom_editor_tool_layout);
            sKeys.put("layout/activity_bottom_sheet_new_page_layout_0", R.layout.activity_bottom_sheet_new_page_layout);
            sKeys.put("layout/pdf_annotation_color_item_0", R.layout.pdf_annotation_color_item);
            sKeys.put("layout/pdf_annotation_divide_item_0", R.layout.pdf_annotation_divide_item);
            sKeys.put("layout/pdf_annotation_draw_item_0", R.layout.pdf_annotation_draw_item);
            sKeys.put("layout/pdf_annotation_font_item_0", R.layout.pdf_annotation_font_item);
            sKeys.put("layout/pdf_annotation_fragment_0", R.layout.pdf_annotation_fragment);
            sKeys.put("layout/pdf_annotation_light_item_0", R.layout.pdf_annotation_light_item);
            sKeys.put("layout/pdf_annotation_line_item_0", R.layout.pdf_annotation_line_item);
            sKeys.put("layout/pdf_annotation_menu_color_choice_0", R.layout.pdf_annotation_menu_color_choice);
            sKeys.put("layout/pdf_annotation_menu_ink_stroke_width_choice_0", R.layout.pdf_annotation_menu_ink_stroke_width_choice);
            sKeys.put("layout/pdf_annotation_type_write_item_0", R.layout.pdf_annotation_type_write_item);
            sKeys.put("layout/pdf_doc_info_0", R.layout.pdf_doc_info);
            sKeys.put("layout/pdf_font_check_result_dialog_0", R.layout.pdf_font_check_result_dialog);
            sKeys.put("layout/pdf_font_free_dialog_0", R.layout.pdf_font_free_dialog);
            sKeys.put("layout/pdf_font_layout_0", R.layout.pdf_font_layout);
            sKeys.put("layout/pdf_font_name_header_0", R.layout.pdf_font_name_header);
            sKeys.put("layout/pdf_font_name_item_0", R.layout.pdf_font_name_item);
            sKeys.put("layout/pdf_font_name_layout_0", R.layout.pdf_font_name_layout);
            sKeys.put("layout/pdf_font_name_load_0", R.layout.pdf_font_name_load);
            sKeys.put("layout/pdf_font_package_dialog_0", R.layout.pdf_font_package_dialog);
            sKeys.put("layout/pdf_font_package_item_0", R.layout.pdf_font_package_item);
            sKeys.put("layout/pdf_font_size_item_0", R.layout.pdf_font_size_item);
            sKeys.put("layout/pdf_font_sizes_fragment_0", R.layout.pdf_font_sizes_fragment);
            sKeys.put("layout/pdf_picture_editor_fragment_0", R.layout.pdf_picture_editor_fragment);
            sKeys.put("layout/pdf_pop_menu_color_choice_0", R.layout.pdf_pop_menu_color_choice);
            sKeys.put("layout/pdf_reader_main_layout_0", R.layout.pdf_reader_main_layout);
            sKeys.put("layout/pdf_save_as_layout_fragment_0", R.layout.pdf_save_as_layout_fragment);
            sKeys.put("layout/pdf_save_as_progress_layout_dialog_0", R.layout.pdf_save_as_progress_layout_dialog);
            sKeys.put("layout/pdf_search_layout_0", R.layout.pdf_search_layout);
            sKeys.put("layout/pdf_text_editor_fragment_0", R.layout.pdf_text_editor_fragment);
            sKeys.put("layout/pdf_toolbar_decrypt_layout_0", R.layout.pdf_toolbar_decrypt_layout);
            sKeys.put("layout/pdf_toolbar_font_dismiss_layout_0", R.layout.pdf_toolbar_font_dismiss_layout);
            sKeys.put("layout/pdf_toolbar_layout_0", R.layout.pdf_toolbar_layout);
            // Last of the 35 tag entries, one for every layout registered in layoutIdByKey. Each
            // value is the resource id, not the local constant, because getLayoutId returns
            // resource ids.
            sKeys.put("layout/pdf_toolbar_recovery_layout_0", R.layout.pdf_toolbar_recovery_layout);
        }
    }

    /**
     * Holder for the id-to-name table used by convertBrIdToString. Like InnerLayoutIdLookup, it is
     * built on first access rather than when DataBinderMapperImpl loads.
     */
    private static class InnerBrLookup {
        /**
         * Sized for 30 entries, and 29 are put below, so filling it does not grow the backing
         * arrays.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(30);
        static {
            // Id 0 is the data binding library's "_all" entry, used to signal that every bound
            // property changed rather than one named property.
            sKeys.put(0, "_all");
            // Ids 1 to 28 are consecutive, one name per binding variable. Names such as
            // "selectionItem" or "viewModel" are returned exactly as stored, with no prefix, and
            // the names are matched by id only.
            sKeys.put(1, "selectionItem");
            sKeys.put(2, "userInfo");
            sKeys.put(3, "memberPrivilege");
            sKeys.put(4, "viewModel");
            sKeys.put(5, "bean");
            sKeys.put(6, "subEntity");
            sKeys.put(7, "annotationListVM");
            sKeys.put(8, "childViewHolder");
            sKeys.put(9, "annotationBottomSheetDialog");
            sKeys.put(10, "annotationInfoEditVM");
            sKeys.put(11, "listVM");
            sKeys.put(12, "groupViewHolder");
            sKeys.put(13, "cloudModel");
            sKeys.put(14, "vm");
            sKeys.put(15, "oneModel");
            sKeys.put(16, "model");
            sKeys.put(17, "googleModel");
            sKeys.put(18, "share");
            sKeys.put(19, "annotation");
            sKeys.put(20, "fontColorCallback");
            sKeys.put(21, "bottomBar");
            sKeys.put(22, "editor");
            sKeys.put(23, "search");
            sKeys.put(24, "titleBar");
            sKeys.put(25, "fontVM");
            sKeys.put(26, "listener");
            sKeys.put(27, "callback");
            // Highest registered id. Any id above 28 returns null from convertBrIdToString, as
            // does any id that has no put here.
            sKeys.put(28, "font");
        }
    }
}
