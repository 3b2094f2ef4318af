/*
 * Static helpers that set menu, search and cancel icons on image views and give a search view a
 * black "Search File" hint. Each drawable is looked up by name in the package of a context that is
 * stored once through setContext. Until setContext receives a non-null context, the icon setters
 * do nothing.
 */
package com.pelveno.editor.utilss;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import android.support.v7.widget.SearchView;

public class DrawableObject {
    private static Context context;

    public static void setContext(Context context) {
        DrawableObject.context = context;
    }

    public static void setBG(ImageView imageView) {
        if (context != null) {
            // getIdentifier resolves the drawable by name at run time, so renaming the resource
            // causes no compile error here.
            imageView.setImageResource(context.getResources().getIdentifier("ic_menu_white_24dp", "drawable", context.getPackageName()));
        }
    }

    public static void setBG_1(ImageView imageView) {
        if (context != null) {
            imageView.setImageResource(context.getResources().getIdentifier("ic_search", "drawable", context.getPackageName()));
        }
    }

    public static void setBG_2(ImageView imageView) {
        if (context != null) {
            imageView.setImageResource(context.getResources().getIdentifier("cancel", "drawable", context.getPackageName()));
        }
    }

    public static void setTextHint(SearchView searchView) {
        if (searchView != null) {
            searchView.setQueryHint(Html.fromHtml("<font color = #000000>Search File</font>"));
        }
    }

    private void test() {
        setContext(null);
        setBG(null);
        setBG_1(null);
        setBG_2(null);
        setTextHint(null);
    }
}
