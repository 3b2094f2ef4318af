/*
 * Holds the toolbar and undo/redo state that the text editor layout binds to. The constructor
 * registers the instance as TextEditorManager's state listener and onCleared clears it, so the
 * manager reports to the most recent instance. undo and redo set undoPending before calling the
 * manager, with true for undo and false for redo, and TextEditorFragment observes that value.
 * canUndo and canRedo are always re-read from the manager instead of taken from callback
 * arguments.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.search.SearchFragment;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * 文本编辑页UI数据状态存储
 */
public final class TextEditorVM extends BaseViewModel<RalvaLorAct> implements TextEditorManager.StateListener {
    public ObservableBoolean toolbarVisible = new ObservableBoolean(true);
    /**
     * Starts as the theme's light grey and is overwritten with the reader icon colour by
     * TextEditorFragment.onReady.
     */
    public ObservableInt toolbarColor;
    public ObservableBoolean canUndo = new ObservableBoolean(false);
    public ObservableBoolean canRedo = new ObservableBoolean(false);
    public MutableLiveData<Boolean> searchOpened = new MutableLiveData<>();
    public MutableLiveData<Boolean> undoPending = new MutableLiveData<>();
    public MutableLiveData<Boolean> formatPanelVisible = new MutableLiveData<>();

    public TextEditorVM(RalvaLorAct activity) {
        super(activity);
        toolbarColor = new ObservableInt(
                activity.getApplicationContext().getResources().getColor(R.color.public_theme_light_grey));
        TextEditorManager.getInstance().setStateListener(this);
    }

    @Override
    public void onRedoChanged(boolean redo) {
        // The boolean argument is ignored, and the manager is asked directly.
        canRedo.set(TextEditorManager.getInstance().canRedo());
    }

    @Override
    public void onUndoChanged(boolean undo) {
        canUndo.set(TextEditorManager.getInstance().canUndo());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        TextEditorManager.getInstance().setStateListener((TextEditorManager.StateListener) null);
    }

    public void undo() {
        // The event is tracked even when there is nothing to undo. refreshUndoRedo runs in either
        // case.
        ShareTracker.getInstance().onEvent(99);
        if (TextEditorManager.getInstance().canUndo()) {
            undoPending.setValue(true);
            TextEditorManager.getInstance().commitEdit();
        }
        refreshUndoRedo();
    }


    public void toggleFormatPanel() {
        // A null value counts as false, so the first toggle yields true.
        if (formatPanelVisible.getValue() == null) {
            formatPanelVisible.setValue(true);
        } else {
            formatPanelVisible.setValue(!formatPanelVisible.getValue());
        }
    }

    public void redo() {
        ShareTracker.getInstance().onEvent(100);
        if (TextEditorManager.getInstance().canRedo()) {
            undoPending.setValue(false);
            TextEditorManager.getInstance().redo();
        }
        refreshUndoRedo();
    }

    public void openSearch() {
        ShareTracker.getInstance().onEvent(96);
        ShareTracker.getInstance().setSource(1);
        TextEditorManager.getInstance().applyEditStateToPages(true);
        TextEditorManager.getInstance().undo();
        ViewerManager.getInstance().setSearching(true);
        getActivity().replaceFragment(R.id.pdf_shell_content, new SearchFragment());
        // postValue delivers later on the main thread. A null current value counts as false, so
        // the first call posts true.
        searchOpened.postValue(searchOpened.getValue() == null || !searchOpened.getValue());
    }

    /**
     * Called by TextEditorFragment in onViewReady, so the buttons reflect the manager's state
     * before any listener callback.
     */
    public void refreshUndoRedo() {
        canUndo.set(TextEditorManager.getInstance().canUndo());
        canRedo.set(TextEditorManager.getInstance().canRedo());
    }
}
