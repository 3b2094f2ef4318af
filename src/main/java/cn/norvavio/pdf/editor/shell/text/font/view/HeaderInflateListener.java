/*
 * Runs when the header's loading stub inflates. It binds the inflated view as the list panel,
 * stores it on the header holder so later binds can hide it, and hands it the adapter's view
 * model.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewStub;

import cn.norvavio.pdf.editor.binding.FontPanelBinding;

class HeaderInflateListener implements ViewStub.OnInflateListener {

    final FontAdapter.FontHeaderHolder holder;
    final FontAdapter adapter;

    HeaderInflateListener(FontAdapter.FontHeaderHolder headerHolder, FontAdapter fontAdapter) {
        holder = headerHolder;
        adapter = fontAdapter;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        holder.listBinding = DataBindingUtil.bind(inflated);
        holder.listBinding.setFontVM(adapter.viewModelRef.get());
    }
}
