/*
 * Fluent wrapper over ARouter: setPath builds the Postcard, putStringList adds extras to it, and
 * navigate sends it using the stored context. setPath must be called first, because the other
 * calls use the Postcard it creates.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class RouteBuilder {
    private Postcard postcard;
    private Context context;

    public RouteBuilder(Context context) {
        this.context = context;
    }

    public RouteBuilder setPath(String path) {
        postcard = ARouter.getInstance().build(path);
        return this;
    }

    public Object navigate() {
        return postcard.navigation(context);
    }

    /**
     * The same as navigate, under the Postcard's name that some callers use.
     */
    public Object navigation() {
        return navigate();
    }

    public RouteBuilder putStringList(String key, ArrayList<String> value) {
        // Returns this builder, so extras can be chained before navigate.
        postcard.withStringArrayList(key, value);
        return this;
    }

}
