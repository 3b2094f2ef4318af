package cn.norvavio.pdf.share.util;

import android.content.Context;

import pdfs.apps.base.log.Logger;

/**
 * Set-up for release-test builds: a release build whose debug logging stays on.
 */
public class ReleaseTestHelper {
    public ReleaseTestHelper(Context context) {
        Logger.setDebug(true);
    }
}
