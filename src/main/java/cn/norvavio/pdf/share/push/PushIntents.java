/*
 * Turns a decoded push payload into the Intent to start. createIntent chooses a plain app launch
 * for a null payload or hands type 1 to createMessageIntent. That method picks the in-app web
 * page, an external view of a link, or a named activity in this package. fromJson decodes payload
 * JSON with Gson. Unmatched cases yield null, so callers must handle a null Intent.
 */
package cn.norvavio.pdf.share.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.push.payload.Payload;

import pdfs.apps.base.log.Logger;

public class PushIntents {

    /**
     * The Tag.
     */
    private static final String TAG = "e";


    public static Intent createIntent(@NonNull Context context, @Nullable Payload payload) {

        Intent intent = null;

        // A payload of type 1 must be a PushMessage, because it is cast; any other type leaves the
        // intent null.
        if (payload == null) {
            // 只打开APP。
            intent = createLaunchIntent(context);
        } else if (payload.getType() == 1) {
            // 打开消息处理页面。
            intent = createMessageIntent(context, (PushMessage) payload);
        }

        return intent;
    }

    /**
     * 某些消息的点击页面。
     */
    public static Intent createMessageIntent(Context context, PushMessage message) {

        Intent intent = null;

        PushLink pLink = message.getUri();
        String pPage = message.getPage();

        // The uri link takes precedence over page. A local link opens PushActivity with the link
        // as its push_url extra. A non-local link goes to whatever handles ACTION_VIEW for it.
        if (pLink != null) {
            if (pLink.getLocal()) {
                intent = new Intent(context, PushActivity.class);
                intent.putExtra("push_url", pLink.getLink());
            } else {
                Uri pUri = Uri.parse(pLink.getLink());
                intent = new Intent(Intent.ACTION_VIEW, pUri);
            }
        } else if (!TextUtils.isEmpty(pPage)) {
            intent = new Intent();
            // page is used as a fully qualified activity class name inside this app's own package.
            intent.setComponent(new ComponentName(context.getPackageName(), pPage));
        }

        return intent;
    }

    /**
     * Create launch intent.
     *
     * @param context the context
     * @return the intent
     */
    @Nullable
    public static Intent createLaunchIntent(@NonNull Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets the intent be started from a non-activity context; the result is null
            // when the package has no launch activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }

    /**
     * Parses json text.
     *
     * @param <T>      the type parameter
     * @param jsonText 需要解析的json String.
     * @param clazz    需要解析成的类（的Payload）
     * @return 解析后的类的实例.
     */
    public static <T> T fromJson(String jsonText, Class<T> clazz) {
        T t = null;
        // Any parse failure is logged and returned as null instead of being thrown.
        try {
            t = new Gson().fromJson(jsonText, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.getMessage());
        }
        return t;
    }
}
