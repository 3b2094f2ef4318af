package cn.norvavio.pdf.document.save.adapter;

import android.content.Context;

/**
 * The clouds not linked yet, offered for linking (rows as in SavePathAdapter).
 */
public class ChoosePathAdapter extends SavePathAdapter {
    public ChoosePathAdapter(Context context) {
        super(context);
    }
}
