/*
 * Opens and closes the editor fragments in the shell's content container as the viewer's modes
 * change. init adds the toolbar and registers one Runnable per mode with ViewerManager. Each
 * Runnable reads the current mode and calls the matching update method here, which either places
 * the fragment in pdf_shell_content or pops it with a back press. Leaving text or picture editing
 * also clears the picture selection and undoes the text editor once no editing mode remains.
 */
package cn.norvavio.pdf.editor.shell;

import android.support.v4.app.Fragment;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.annotation.AnnotationFragment;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorFragment;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorFragment;
import cn.norvavio.pdf.editor.shell.text.TextEditorManager;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

public class EditorShellController extends ReaderComponent {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EditorShellController instance;

    final void updatePictureEditor(boolean enabled) {
        Fragment current = this.reader.findFragment(PictureEditorFragment.class);
        // A fragment is created only when none is found; closing needs one that is currently
        // added, otherwise nothing happens.
        if (enabled && current == null) {
            Fragment created = this.reader.createFragment(PictureEditorFragment.class);
            this.reader.replaceFragment(R.id.pdf_shell_content, created);
        } else if (!enabled && current != null && current.isAdded()) {
            this.reader.onBackPressed();
        }

        if (!enabled) {
            this.resetSubEditors();
        }

    }

    /**
     * Takes the lock only while the field is null; onDetach clears it, so the next call creates a
     * new controller.
     */
    public static EditorShellController getInstance() {
        if (instance == null) {
            synchronized (EditorShellController.class) {
                if (instance == null) {
                    instance = new EditorShellController();
                }
            }
        }

        return instance;
    }

    private void resetSubEditors() {
        // Runs only when neither text nor picture editing is still active, so moving from one
        // editor straight to the other keeps their state.
        if (!ViewerManager.getInstance().isTextEditMode() && !ViewerManager.getInstance().isPictureEditMode()) {
            PictureEditorManager.getInstance().clearSelection();
            TextEditorManager.getInstance().undo();
        }

    }

    private void addToolBar() {
        Fragment fragment = this.reader.findFragment(ToolBarFragment.class);
        // A toolbar that is found but not attached is replaced with a newly built one.
        if (fragment == null || !fragment.isAdded()) {
            fragment = (ToolBarFragment) this.reader.build("/pdf/shell/ToolBarFragment").navigate();
            this.reader.addFragment(R.id.pdf_shell_content, fragment);
        }

    }

    final void showEditorFragment() {
        Fragment fragment = null;
        if (ViewerManager.getInstance().isTextEditMode()) {
            ////////////文本编辑
            fragment = this.reader.findFragment(TextEditorFragment.class);
            if (fragment == null) {
                fragment = this.reader.createFragment(TextEditorFragment.class);
            }
        }

        // Checked after text editing, so when both modes report true the picture editor is shown.
        if (ViewerManager.getInstance().isPictureEditMode()) {
            ///////////图片编辑
            fragment = this.reader.findFragment(PictureEditorFragment.class);
            if (fragment == null) {
                fragment = this.reader.createFragment(PictureEditorFragment.class);
            }
        }

        if (fragment != null) {
            this.reader.replaceStackFragment(R.id.pdf_shell_content, fragment);
        }

    }

    public void init() {
        // After a restore from saved state, no toolbar is added here.
        if (!this.reader.isFromSavedState()) {
            this.addToolBar();
        }

        ViewerManager manager = ViewerManager.getInstance();
        // Each listener reads the mode when it runs rather than capturing it here.
        manager.setAnnotationModeListener(new AnnotationTask(this));
        manager.setTextEditModeListener(new TextEditorTask(this));
        manager.setPictureEditModeListener(new PictureEditorTask(this));
        manager.setEditorRefreshListener(new RefreshTask(this));
    }

    final void updateAnnotation(boolean enabled) {
        Fragment fragment = this.reader.findFragment(AnnotationFragment.class);
        if (enabled && fragment == null) {
            fragment = (Fragment) this.reader.build("/pdf/shell/AnnotationFragment").navigate();
            this.reader.replaceFragment(R.id.pdf_shell_content, fragment);
        } else if (!enabled && fragment != null && fragment.isAdded()) {
            this.reader.onBackPressed();
        }

    }

    final void updateTextEditor(boolean enabled) {
        Fragment fragment = this.reader.findFragment(TextEditorFragment.class);
        if (enabled && fragment == null) {
            fragment = (Fragment) this.reader.build("/pdf/shell/TextEditorFragment").navigate();
            this.reader.replaceFragment(R.id.pdf_shell_content, fragment);
        } else if (!enabled && fragment != null && fragment.isAdded()) {
            this.reader.onBackPressed();
        }

        if (!enabled) {
            this.resetSubEditors();
        }

    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
