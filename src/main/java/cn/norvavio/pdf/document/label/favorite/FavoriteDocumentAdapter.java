/*
 * Document list adapter for the favorites screen; it keeps a reference to the
 * FavoriteDocumentFragment that created it.
 */
package cn.norvavio.pdf.document.label.favorite;

import android.app.Activity;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;

class FavoriteDocumentAdapter extends BaseDocumentAdapter {

    final FavoriteDocumentFragment fragment;

    FavoriteDocumentAdapter(FavoriteDocumentFragment fragment, Activity context) {
        super(context, false);
        this.fragment = fragment;
    }
}
