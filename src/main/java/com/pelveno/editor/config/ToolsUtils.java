package com.pelveno.editor.config;

import android.content.Context;

/**
 * View ids looked up by name in the running app; 0 when there is no such id.
 */
public class ToolsUtils {

    public static int findViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
