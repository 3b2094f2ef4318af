/*
 * Edits either a reply or an annotation's own text in a full-screen dialog. The constructor
 * settles the mode and the starting text, and onCreate binds the view model and keeps text in step
 * with the input field. Cancel and back both go through onCancel, which compares text with
 * originalText and asks before throwing changes away. The view model's buttons reach this dialog
 * through an AnnotationInfoEditCallback built around it.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.databinding.AnnotationInfoEditDialogBinding;

/**
 * Full-screen editor for a note's text or a new reply to an annotation. Saving hands the text
 * to the EditResultListener with the mode (AnnotationInfoEditVM flag); cancelling with changed
 * text asks first.
 */
public class AnnotationInfoEditDialog extends Dialog {
    /**
     * The annotation being edited or replied to, and the page number given by the caller.
     */
    final AnnotationNode node;
    final int pageNum;
    final AnnotationInfoEditVM viewModel;
    /**
     * Set through setOnEditListener and may still be null.
     */
    EditResultListener listener;
    /** The text typed so far. */
    String text;
    /**
     * The text at open: empty for a reply, the node's content for an edit. onCancel compares
     * against it to decide whether to ask.
     */
    private final String originalText;
    private AnnotationInfoEditDialogBinding binding;

    /** Edits the text of node, which stands on page pageNum. */
    public AnnotationInfoEditDialog(Activity activity, AnnotationNode node, int pageNum) {
        this(activity, node, pageNum, AnnotationInfoEditVM.FLAG_EDIT_TEXT);
    }

    /**
     * mode is AnnotationInfoEditVM.FLAG_ADD_REPLY to write a reply, otherwise the node's own text
     * is edited.
     */
    public AnnotationInfoEditDialog(Activity activity, AnnotationNode node, int pageNum, int mode) {
        super(activity, android.R.style.Theme_Material_Light_NoActionBar);
        this.node = node;
        this.pageNum = pageNum;
        this.viewModel = new AnnotationInfoEditVM(new AnnotationInfoEditCallback(this));
        // Any mode other than FLAG_ADD_REPLY becomes FLAG_EDIT_TEXT. For example, a mode of 0
        // edits the text.
        viewModel.flag.set(mode == AnnotationInfoEditVM.FLAG_ADD_REPLY
                ? AnnotationInfoEditVM.FLAG_ADD_REPLY : AnnotationInfoEditVM.FLAG_EDIT_TEXT);
        // A null content becomes "", so an unchanged empty note still counts as unchanged in
        // onCancel.
        originalText = viewModel.flag.get() == AnnotationInfoEditVM.FLAG_ADD_REPLY ? "" : nullToEmpty(node.getContent());
        text = originalText;
        viewModel.title.set(activity.getString(viewModel.flag.get() == AnnotationInfoEditVM.FLAG_ADD_REPLY
                ? R.string.pdf_annotation_list_reply : R.string.pdf_annotation_edit));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pdf_annotation_info_edit_dialog, null, false);
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.setAnnotationInfoEditVM(viewModel);
        binding.executePendingBindings();
        // The field starts with the current text, and the cursor goes to its end so typing
        // continues the text.
        binding.input.setText(text);
        binding.input.setSelection(text.length());
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the whole field into text, which onCancel then compares.
                text = s.toString();
            }
        });
        // Focus and the keyboard are requested in a post, after the input has been laid out.
        binding.input.post(new FocusKeyboardRunnable(this, binding.input));
    }

    public void setOnEditListener(EditResultListener listener) {
        this.listener = listener;
    }

    void onCancel() {
        // TextUtils.equals treats two nulls as equal. For example, a reply whose field holds "ok"
        // differs from "" and raises the discard prompt, while an untouched field closes at once.
        if (!TextUtils.equals(originalText, text)) {
            new PDFDialogBuilder(getContext())
                    .setMessage(R.string.pdf_annotation_discard_tip)
                    .setNegativeButton(R.string.public_cancel, new CancelClickListener(this))
                    .setPositiveButton(R.string.public_ok, new PositiveClickListener(this))
                    .show();
        } else {
            dismiss();
            goBackToList(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same change check as the cancel button.
        onCancel();
    }

    /** Leaves the editor: the keyboard goes away and the list or sheet underneath shows again. */
    void goBackToList(boolean cancelled) {
        // binding is null until onCreate has run, and then no keyboard is hidden.
        if (binding != null) {
            SoftKeyboardUtil.hideSoftInput(binding.input);
        }
    }

    public interface EditResultListener {
        /** type is the AnnotationInfoEditVM flag: 1 add a reply, 2 replace the text. */
        void onEdit(int type, String text);
    }
}
