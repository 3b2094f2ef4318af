package cn.norvavio.pdf.editor.shell.picture;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Passes SeekBar progress as the alpha percent. Drag start sends drag=true and drag end sends
 * update=true. In between, only user changes update the label and alpha; programmatic changes are
 * ignored.
 */
class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PictureMenu overlay;
    final TextView label;

    AlphaSeekListener(PictureMenu overlay, TextView label) {
        this.overlay = overlay;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (overlay.callback != null && fromUser) {
            this.label.setText(String.format("%d%%", progress));
            overlay.callback.changeAlpha(false, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (overlay.callback != null) {
            overlay.callback.changeAlpha(true, seekBar.getProgress(), false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (overlay.callback != null) {
            overlay.callback.changeAlpha(false, seekBar.getProgress(), true);
        }
    }
}
