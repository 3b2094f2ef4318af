package cn.norvavio.pdf.viewer.reader.render;

import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;

class ControllerChangeListener implements TextSelection.OnChangeListener {
    final AbstractRenderer owner;

    ControllerChangeListener(AbstractRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        // Controller views 4 and 2 are enabled only while text is selected; this runs on every
        // selection change.
        boolean hasChooseText = this.owner.selection.hasSelection();
        this.owner.renderView.getControllerViews().getView(4).setEnabled(hasChooseText);
        this.owner.renderView.getControllerViews().getView(2).setEnabled(hasChooseText);
    }
}
