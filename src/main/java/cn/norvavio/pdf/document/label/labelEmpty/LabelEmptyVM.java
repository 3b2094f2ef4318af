/*
 * Holds the state the label-empty sheet binds to and drives the add-label flow. Clicking add hides
 * the sheet through sheetState, waits delayMillis, then opens an input dialog whose confirm button
 * creates a label. Whenever that dialog is dismissed, dismissed becomes true and the activity
 * finishes.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.design.widget.BottomSheetBehavior;
import android.text.InputFilter;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;

public class LabelEmptyVM extends AndroidViewModel {
    public ObservableBoolean dismissed = new ObservableBoolean(false);
    public ObservableInt sheetState = new ObservableInt(BottomSheetBehavior.STATE_COLLAPSED);
    /**
     * The activity reports this flag from isCancelableOutside. A drag sets it to true and
     * onAddLabelClick resets it.
     */
    public boolean backEnabled = false;
    final String fileName;

    private final int delayMillis;

    LabelEmptyVM(@android.support.annotation.NonNull Application application, String fileName, int delayMillis) {
        super(application);
        this.fileName = fileName;
        this.delayMillis = delayMillis;
    }

    public void onAddLabelClick(View view) {
        // Cleared so that isCancelableOutside reports false while the sheet hides and the dialog
        // is open.
        backEnabled = false;
        // Hide the sheet first, then show the new-label dialog once it is gone
        sheetState.set(BottomSheetBehavior.STATE_HIDDEN);
        view.postDelayed(() -> {
            Context context = view.getContext();
            Resources resources = context.getResources();
            PDFDialogBuilder builder = new PDFDialogBuilder(view.getContext());
            // The length filter stops input at 32 characters. Any dismissal of the dialog sets
            // dismissed, which leads ActivityCloseCallback to close the activity.
            builder.setTitle(R.string.home_pdf_label_new)
                    .setInput(null, resources.getString(R.string.home_pdf_label_add_input_hint))
                    .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                    .setPositiveButton(resources.getString(android.R.string.ok), new CreateLabelListener(this, context), DialogInterface.BUTTON_POSITIVE)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(di -> dismissed.set(true))
                    .show();
        }, delayMillis);
    }
}
