/*
 * Connects the annotation list screen's layout to a Model. Views are looked up by id and cast in
 * order, and setting the model invalidates so that bind wires the back button to popBackStack and
 * the filter button to showFilterPopup. The title, divider line, list and empty hint are only
 * exposed as fields. This class fills none of them, so whatever owns the binding must set them.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_list_fragment: top bar (back, title, filter), the list and its empty
 * hint. Variable model.
 */
public class AnnotationListFragmentBinding extends AnnotationBindingBase {
    public final LinearLayout topBar;
    public final ImageView backButton;
    public final TextView title;
    public final TextView filterButton;
    public final View line;
    public final RecyclerView list;
    public final TextView emptyHint;
    private Model model;

    public AnnotationListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_list_top_bar,
                R.id.annotation_list_back, R.id.annotation_list_title, R.id.annotation_list_filter,
                R.id.annotation_list_line, R.id.annotation_list_recycler, R.id.annotation_list_empty));
    }

    private AnnotationListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 0 registration slots, because nothing in bind observes the model.
        super(bindingComponent, root, 0);
        // views[0] is the root and is not stored; the top bar is the first looked-up id.
        topBar = (LinearLayout) views[1];
        backButton = (ImageView) views[2];
        title = (TextView) views[3];
        filterButton = (TextView) views[4];
        line = (View) views[5];
        list = (RecyclerView) views[6];
        emptyHint = (TextView) views[7];
        finishInit(root);
    }

    public void setModel(Model model) {
        this.model = model;
        invalidateAll();
    }

    public Model getModel() {
        return model;
    }

    @Override
    void bind() {
        // A final local captured by both listeners. With no model, the buttons keep whatever
        // listeners they had before.
        final Model vm = model;
        if (vm == null) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.popBackStack();
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped filter button is passed as the anchor view.
                vm.showFilterPopup(v);
            }
        });
    }

    /** What the top bar calls on the list's view model (AnnotationListVM). */
    public interface Model {
        void popBackStack();

        void showFilterPopup(View anchor);
    }
}
