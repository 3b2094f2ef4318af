package cn.norvavio.pdf.viewer.reader.render;

import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;

class ControllerChangeListener implements TextSelection.OnChangeListener {
    final AbstractRenderer owner;

    ControllerChangeListener(AbstractRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        // The menu over the selection goes once nothing is selected; this runs on every
        // selection change.
        boolean hasChooseText = this.owner.selection.hasSelection();
        if (!hasChooseText && this.owner.renderView != null) {
            this.owner.renderView.getMenuUtil().dismissMenu();
        }
    }
}
