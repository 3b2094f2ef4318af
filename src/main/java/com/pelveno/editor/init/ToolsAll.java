package com.pelveno.editor.init;

import android.content.Context;

/**
 * Looks up resources of the running app by name, so this code needs no R class of its own. A
 * name that does not exist gives 0.
 */
public class ToolsAll {

    public static int getIdLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdColor(Context context, String name) {
        return getId(context, name, "color");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
