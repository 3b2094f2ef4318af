/*
 * Reacts to a folder chosen in the folder popup by asking the fragment's loader, if one exists, to
 * load that folder's id, then shows the folder's title in the fragment's header.
 */
package cn.norvavio.pdf.picture.fragment;

import cn.norvavio.pdf.picture.manager.folder.PictureItemInfo;
import cn.norvavio.pdf.picture.ui.FolderPopupWindow;

class AllPictureTitleListener implements FolderPopupWindow.FolderSelectListener {

    final AllPictureFragment fragment;

    AllPictureTitleListener(AllPictureFragment allPictureFragment) {
        this.fragment = allPictureFragment;
    }

    @Override
    public void onItemSelected(PictureItemInfo itemInfo) {
        if (fragment.loader != null) {
            fragment.loader.loadFolder(itemInfo.id);
        }
        if (fragment.loadIfNeeded() != null) {
            fragment.loadIfNeeded().folderName.setText(itemInfo.title);
        }
    }

}
