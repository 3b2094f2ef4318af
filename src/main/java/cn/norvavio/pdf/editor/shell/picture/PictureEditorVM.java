/*
 * Holds observable undo and redo availability flags for the picture editor's layout binding; both
 * stay false until the fragment refreshes them.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

public class PictureEditorVM extends BaseViewModel<RalvaLorAct> {
    public ObservableBoolean canRedo = new ObservableBoolean(false);
    public ObservableBoolean canUndo = new ObservableBoolean(false);

    public PictureEditorVM(RalvaLorAct act) {
        super(act);
    }
}
