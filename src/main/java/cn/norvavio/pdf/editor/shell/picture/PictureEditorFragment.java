/*
 * Fragment for picture-editing mode. onViewReady hides the viewer toolbar, switches the viewer to
 * mode 3, binds the singleton PictureEditorManager, maps each picture-menu action to a manager
 * call and listens for undo changes to refresh the undo and redo flags. Inserting or replacing
 * first asks for camera permission and then opens a single-image picker. Its result comes back
 * through handleActivityResult and goes to insertImage or replaceImage according to the request
 * code. Portrait orientation is forced while the fragment is resumed. onLayoutTeardown restores
 * the orientation from the reader settings, releases the manager and detaches its listeners.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.PictureEditorBinding;
import cn.norvavio.pdf.editor.shell.EditorFragment;
import cn.norvavio.pdf.editor.shell.RecoveryToolbar;
import cn.norvavio.pdf.editor.shell.ViewModelHelper;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoListener;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoableAction;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.permission.PermissionListenerAdapter;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class PictureEditorFragment extends EditorFragment<PictureEditorBinding> implements PictureEditorCallback {
    /**
     * The two request codes share one picker. They are told apart only in handleActivityResult and
     * applyImage.
     */
    private static final int INSERT_PHOTO = 2000;
    private static final int REPLACE_PHOTO = 2001;

    private PictureEditorVM viewModel;
    /**
     * Assigned in onViewReady; the toolbar actions and the undo listener assume it is set.
     */
    PictureEditorManager editorManager;

    /**
     * Copies the undo manager's state into the observable fields that the binding reads. It runs
     * on every undo-stack change and once when the view is ready.
     */
    final void refreshUndoState() {
        viewModel.canRedo.set(editorManager.canRedo());
        viewModel.canUndo.set(editorManager.canUndo());
    }

    /**
     * Opens a picker for one image with camera capture enabled, using a file provider authority
     * built from the package name plus ".fileProvider". The chosen image comes back to
     * handleActivityResult under requestCode.
     */
    final void pickImage(int requestCode) {
        SelectionCreator creator = Matisse.from(this).choose(MimeType.ofImage());
        creator.countable(true);
        creator.captureStrategy(new CaptureStrategy(true, requireContext().getPackageName() + ".fileProvider"));
        creator.maxSelectable(1);
        creator.thumbnailScale(0.8f);
        creator.imageEngine(new GlideEngine());
        creator.restrictOrientation(1);
        creator.capture(true);
        creator.forResult(requestCode);
    }

    /**
     * The listener overrides only onSuccess, so the picker opens only once CAMERA is granted; this
     * code takes no other action.
     */
    final void requestCameraPermission(final int requestCode) {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder();
        builder.setPermissions(new String[]{Manifest.permission.CAMERA});
        PermissionRequest request = builder.build(getActivity());
        PermissionListenerAdapter listener = new PermissionListenerAdapter() {
            @Override
            public void onSuccess() {
                pickImage(requestCode);
            }
        };
        requestPermissions(request, listener);
    }

    private void setOrientation(int orientation) {
        requireActivity().setRequestedOrientation(orientation);
    }

    @Override
    public View getTopBarView() {
        return getBinding().titleBar;
    }

    /**
     * onResume forced portrait, so orientation goes back to the reader's locked orientation or to
     * unspecified before the base teardown runs.
     */
    @Override
    public void onLayoutTeardown() {
        ReaderSettings settings = ViewerManager.getInstance().getReaderSettings();
        if (settings.isOrientationLocked()) {
            setOrientation(settings.getOrientation());
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onLayoutTeardown();

        // release removes the editing layer and the gesture handler. Clearing both listeners
        // afterwards keeps the singleton manager from calling back into this fragment once it is
        // gone.
        if (editorManager != null) {
            editorManager.release();
            editorManager.setUndoListener(null);
            editorManager.setImageEditCallback(null);
        }

        ViewerManager.getInstance().setToolbarVisible(true);
    }

    @Override
    public void onRedo() {
        ShareTracker.getInstance().trackClick(155);
        editorManager.redo();
    }

    @Override
    public void onUndo() {
        ShareTracker.getInstance().trackClick(156);
        editorManager.undo();
    }

    /**
     * Slides the top bar in from above on enter and back up on exit. The animated fraction is
     * multiplied by the bar height, so with a 120 px bar the value -0.5 gives translationY -60.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ValueAnimator animator;
        if (enter) {
            animator = ValueAnimator.ofFloat(-1f, 0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Draw regions are updated only after the enter slide ends, when the top bar
                    // sits at its final position.
                    updateDrawRegion(getBinding().getRoot().getRootView(), 0);
                    updateDrawRegion(getTopBarView(), 3);
                }
            });
        } else {
            animator = ValueAnimator.ofFloat(0f, -1f);
        }

        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                getTopBarView().setTranslationY(value * getTopBarView().getHeight());
            }
        });
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so portrait holds again after returning from the picker or
        // the camera.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfirm() {
        ShareTracker.getInstance().trackClick(154);
        // Confirmation is handed to the base class's onPause2.
        super.onPause2();
    }

    @Override
    public void onInsertImage() {
        ShareTracker.getInstance().trackClick(152);
        // Inserting also goes through the camera permission request, because the picker offers
        // capture.
        requestCameraPermission(INSERT_PHOTO);
    }

    @Override
    public void onReady() {

    }

    /**
     * When the base class reports no lazy loading, this restores viewer mode 0 and shows the
     * toolbar, the reverse of what onViewReady sets.
     */
    @Override
    public boolean isLazyLoad() {
        boolean isLazyLoad = super.isLazyLoad();
        if(!isLazyLoad) {
            ViewerManager.getInstance().setMode(0);
            ViewerManager.getInstance().setToolbarVisible(true);
        }
        return isLazyLoad;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_editor_fragment;
    }

    /**
     * Order matters: bindEditor creates or finds the picture layer first, because
     * setImageEditCallback does nothing while the manager has no picture view.
     */
    @Override
    protected void onViewReady(View view) {
        ViewerManager.getInstance().setToolbarVisible(false);
        ViewerManager.getInstance().setMode(3);

        viewModel = ViewModelHelper.getViewModel(this, PictureEditorVM.class);
        editorManager = PictureEditorManager.getInstance();
        editorManager.bindEditor();
        editorManager.setImageEditCallback(new PictureMenu.ImageEditCallback() {
            @Override
            protected void rotate(int angle) {
                editorManager.setRotation(angle);
            }

            @Override
            protected void delete() {
                editorManager.deleteSelection();
            }

            @Override
            protected void moveDown() {
                editorManager.sendToBack();
            }

            @Override
            protected void moveUp() {
                editorManager.bringToFront();
            }

            @Override
            protected void replaceImage() {
                requestCameraPermission(REPLACE_PHOTO);
            }

            @Override
            protected void changeAlpha(boolean isClosing, int alpha, boolean remember) {
                // The menu works in whole percent and the editor in 0 to 1, so 45 becomes 0.45.
                editorManager.changeAlpha(isClosing, (1f * alpha) / 100, remember);
            }

            @Override
            protected int getAlpha() {
                // This is the reverse of changeAlpha, with truncation: an alpha of 0.805 gives 80.
                return ((int) (editorManager.getAlpha() * 100f));
            }

            @Override
            protected void flip(boolean horizontal) {
                editorManager.flip(horizontal);
            }
        });

        // Refreshes the undo and redo flags on every change. For a redo (isUndo false), it also
        // has the manager restore the action's state on the view.
        editorManager.setUndoListener(
                new UndoListener() {
                    @Override
                    public void onActionChanged(boolean isUndo, UndoableAction action) {
                        refreshUndoState();

                        if (!isUndo) {
                            editorManager.restoreState(action);
                        }
                    }
                }
        );

        getBinding().setPictureActions(this);
        getBinding().setPictureEditorVM(viewModel);
        // Sets the initial flags, because the stack may already hold actions when the view is
        // created.
        refreshUndoState();
        RecoveryToolbar.scheduleShow(getBinding().topLayout);
    }

    /**
     * Only RESULT_OK is handled. The picker allows one selection, so only the first Uri is used,
     * and a null or empty list is ignored.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INSERT_PHOTO:
                case REPLACE_PHOTO:
                    List<Uri> uriList = Matisse.obtainResult(data);
                    if (uriList != null && uriList.size() > 0) {
                        applyImage(uriList.get(0), requestCode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any code other than INSERT_PHOTO is treated as a replace; handleActivityResult calls this
     * only with the two photo codes.
     */
    private void applyImage(Uri uri, int requestCode) {
        if (requestCode == INSERT_PHOTO) {
            editorManager.insertImage(uri);
        } else {
            editorManager.replaceImage(uri);
        }
    }
}
