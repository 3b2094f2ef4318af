/*
 * Stands in for the data-binding runtime 3.x, written from the callers: each module's
 * DataBinderMapperImpl maps its layouts to binding classes and names the mappers it depends on.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** Returns the binding for a layout this mapper knows, or null so another mapper may try. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a layout whose root is a merge tag: the views are its top-level children. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Returns the layout id for a root tag such as "layout/name_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** Returns the name of a binding variable id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; they are added alongside it. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
