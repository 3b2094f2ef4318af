/*
 * Shows a dialog that names a file and offers confirm, cancel and a checkbox, and passes every
 * interaction to one listener. The view is inflated and wired in onCreate, so the text and
 * handlers exist only once the dialog is shown. One handler type serves both buttons and the
 * checkbox; a click on any other view does nothing. The handlers read the listener field at the
 * moment of each tap, so setListener must run before the user touches anything.
 */
package cn.norvavio.pdf.document.shares;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

public class DeleteRecordDialog extends Dialog {
    private Context context;
    private String fileName;
    private DeleteRecordDialogListener listener;

    public DeleteRecordDialog(Context context, String fileName) {
        super(context, R.style.PDFCommonDialogStyle);
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then made the dialog's whole content, so every view lookup
        // below searches this tree.
        View contentView = LayoutInflater.from(context).inflate(R.layout.delete_reading_record_dialog, null);
        setContentView(contentView);

        TextView tvFile = (TextView) contentView.findViewById(R.id.file_name);
        CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.delete_file);

        tvFile.setText(fileName);

        // Each registration gets a fresh handler instance, but the handlers hold no state of their
        // own, so sharing one would behave the same.
        contentView.findViewById(R.id.confirm).setOnClickListener(new DeleteRecordClickHandler());
        contentView.findViewById(R.id.cancel).setOnClickListener(new DeleteRecordClickHandler());
        // Each checkbox change is reported immediately. The dialog never reads the checkbox back
        // on confirm, so the listener has to remember the last value itself.
        checkBox.setOnCheckedChangeListener(new DeleteRecordClickHandler());
    }

    public void setListener(DeleteRecordDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Sends confirm and cancel clicks to the matching listener method by view id, and sends each
     * checkbox change through unchanged.
     */
    private class DeleteRecordClickHandler implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.confirm) {
                listener.onConfirm();
            } else if (viewId == R.id.cancel) {
                listener.onCancel();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            listener.onDeleteFileToggled(isChecked);
        }
    }

    /**
     * onDeleteFileToggled can fire any number of times before onConfirm or onCancel, once for each
     * checkbox change.
     */
    public interface DeleteRecordDialogListener {
        void onDeleteFileToggled(boolean enabled);

        void onConfirm();

        void onCancel();
    }
}
