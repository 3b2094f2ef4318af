package cn.norvavio.pdf.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

/**
 * Dialog whose content is a data-binding layout. Subclasses name the layout (getLayoutId, also
 * under the name getLayoutResId) and set up the views (initViews, also under the name setupViews)
 * once the binding exists.
 */
public abstract class BaseDialog<T extends ViewDataBinding> extends Dialog {

    protected T binding;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initViews() {
        setupViews();
    }

    protected void setupViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent();
    }

    /**
     * Inflates the layout again, so that after a configuration change the resources of the new
     * configuration (for example a landscape layout) are used. Does nothing before the dialog has
     * been created.
     */
    public void refreshLayout() {
        if (binding != null) {
            inflateContent();
        }
    }

    private void inflateContent() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        initViews();
    }
}
