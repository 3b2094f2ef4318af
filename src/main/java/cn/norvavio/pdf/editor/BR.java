package cn.norvavio.pdf.editor;

/**
 * Ids of the data-binding variables of this package's layouts. 0 to 28 are the ones
 * DataBinderMapperImpl names; the rest are used by the hand-written bindings only. all and def are
 * other names of _all (any property changed).
 */
public class BR {
    public static final int _all = 0;
    public static final int selectionItem = 1;
    public static final int userInfo = 2;
    public static final int memberPrivilege = 3;
    public static final int viewModel = 4;
    public static final int bean = 5;
    public static final int subEntity = 6;
    public static final int annotationListVM = 7;
    public static final int childViewHolder = 8;
    public static final int annotationBottomSheetDialog = 9;
    public static final int annotationInfoEditVM = 10;
    public static final int listVM = 11;
    public static final int groupViewHolder = 12;
    public static final int cloudModel = 13;
    public static final int vm = 14;
    public static final int oneModel = 15;
    public static final int model = 16;
    public static final int googleModel = 17;
    public static final int share = 18;
    public static final int annotation = 19;
    public static final int fontColorCallback = 20;
    public static final int bottomBar = 21;
    public static final int editor = 22;
    public static final int search = 23;
    public static final int titleBar = 24;
    public static final int fontVM = 25;
    public static final int listener = 26;
    public static final int callback = 27;
    public static final int font = 28;
    public static final int fragment = 29;
    /** What an observable field (ObservableBoolean...) notifies when its value is set: _all. */
    public static final int observableValue = _all;
    public static final int pictureActions = 31;
    public static final int pictureEditorVM = 32;
    public static final int textEditorVM = 33;
    public static final int titleBarVM = 34;

    public static final int all = _all;

    public static final int def = _all;
}
