/*
 * Connects the annotation info sheet's layout to a Handler. The public constructor looks up the
 * views by id, and the private one casts them and finishes setup. setInfoDialog stores the handler
 * and invalidates, so bind runs again. bind mirrors the handler's hasPrevious and hasNext flags
 * onto the visibility of the two arrows and sends each of the four button clicks to the matching
 * handler method. Until a handler is set, bind returns early, so the arrows keep their layout
 * state and the buttons get no listeners.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_info_dialog: the annotation sheet with previous/next arrows, delete
 * and the way to the annotation list. Variable infoDialog (the sheet, as a Handler).
 */
public class AnnotationInfoDialogBinding extends AnnotationBindingBase {
    public final FrameLayout rootLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final View divider;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final TextView deleteButton;
    public final TextView listButton;
    private Handler infoDialog;

    public AnnotationInfoDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The ids are passed in the order the private constructor reads them back, starting at
        // index 1. Reordering one list without the other puts the wrong view in a field or fails
        // the cast.
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_info_content,
                R.id.annotation_info_recycler, R.id.annotation_info_divider, R.id.annotation_info_previous,
                R.id.annotation_info_next, R.id.annotation_info_delete, R.id.annotation_info_list));
    }

    private AnnotationInfoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 2 matches the two registration ids, 0 and 1, that bind uses for the previous and
        // next flags.
        super(bindingComponent, root, 2);
        // Index 0 holds the root view itself, not one of the looked-up ids.
        rootLayout = (FrameLayout) views[0];
        contentLayout = (LinearLayout) views[1];
        recyclerView = (RecyclerView) views[2];
        divider = (View) views[3];
        previousButton = (ImageView) views[4];
        nextButton = (ImageView) views[5];
        deleteButton = (TextView) views[6];
        listButton = (TextView) views[7];
        // Called only after every final view field is assigned, so anything it triggers sees them
        // set.
        finishInit(root);
    }

    public void setInfoDialog(Handler infoDialog) {
        this.infoDialog = infoDialog;
        // Marks everything stale so bind reruns with the new handler. Unlike the filter binding,
        // it does not execute pending bindings at once.
        invalidateAll();
    }

    public Handler getInfoDialog() {
        return infoDialog;
    }

    @Override
    void bind() {
        // Copied into a final local so the click listeners call this handler. Each bind installs
        // new listeners that hold the current handler.
        final Handler dialog = infoDialog;
        if (dialog == null) {
            return;
        }
        // Registering both observable flags, under ids 0 and 1, lets a change to either one lead
        // to another bind, which recomputes the arrow visibility.
        updateRegistration(0, dialog.getHasPrevious());
        updateRegistration(1, dialog.getHasNext());
        // INVISIBLE rather than GONE keeps the arrow's space, so the other views do not shift when
        // there is no previous or next annotation.
        previousButton.setVisibility(dialog.getHasPrevious().get() ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(dialog.getHasNext().get() ? View.VISIBLE : View.INVISIBLE);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showPrevious();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showNext();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.deleteCurrent();
            }
        });
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.openAnnotationList();
            }
        });
    }

    /** What the sheet's views call on the sheet (AnnotationInfoDialog). */
    public interface Handler {
        ObservableBoolean getHasPrevious();

        ObservableBoolean getHasNext();

        void showPrevious();

        void showNext();

        void deleteCurrent();

        void openAnnotationList();
    }
}
