/*
 * Wraps the account server calls and records a completed sign-in. The four request methods build a
 * relative path, add headers from RequestHelper and execute through HttpManager, handing the
 * string reply to a callback that forwards it to the listener. saveLoginState takes the sign-in
 * JSON and copies session id, login mode, group info and the user profile into UserPrefs, then
 * triggers the PayApi permission lookups.
 */
package cn.norvavio.pdf.user.login2;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.network.cloud.CloudFileApi;
import cn.norvavio.pdf.share.net.api.RequestHelper;
import cn.norvavio.pdf.share.network.http.HttpManager;
import cn.norvavio.pdf.share.network.http.pdfs.apps.StringConverter;
import cn.norvavio.pdf.share.network.http.request.GetBuilder;
import cn.norvavio.pdf.share.network.http.request.PostStringBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;

/**
 * User api.
 */
public class UserApi {

    /**
     * Every failure, HTTP error or exception, reaches this as one onFailure with no detail.
     */
    public interface SessionListener {
        void onSuccess(String content);

        void onFailure();
    }

    public interface UserInfoListener {
        void onUserInfo(UserInfoItem item);
    }

    /**
     * Expects wps_sid and loginmode members; a missing loginmode throws out of the method, since
     * Gson returns null for absent members. Switching to a different account mode clears all
     * UserPrefs before anything new is written. The remaining steps share one try, so a failure in
     * any of them stops the rest while values already set stay; the exception is only printed.
     */
    public static void saveLoginState(JsonObject json) {
        UserPrefs prefs = UserPrefs.getInstance();
        String currentLoginMode = json.get("loginmode").getAsString();
        // The raw mode is stored below, prefix included; the account mode stored below has the
        // "email:" prefix removed. For example, "email:x" becomes "x".
        if (!TextUtils.isEmpty(currentLoginMode) && currentLoginMode.contains("email:")) {
            currentLoginMode = currentLoginMode.replace("email:", "");
        }
        if (!TextUtils.isEmpty(prefs.getAccountMode()) && !TextUtils.equals(prefs.getAccountMode(), currentLoginMode)) {
            prefs.clearAll();
        }
        prefs.setLoginModel(json.get("loginmode").getAsString());
        try {
            // Group info is stored only when the reply is non-empty; the session id is saved after
            // it either way.
            String uinfoMsg = CloudFileApi.fetchUserInfo(json.get("wps_sid").getAsString());
            if (!TextUtils.isEmpty(uinfoMsg)) {
                prefs.setGroupInfo(uinfoMsg);
            }
            prefs.setWpsSid(json.get("wps_sid").getAsString());
            prefs.setAccountMode(currentLoginMode);
            UserInfoItem userEntity = UserInfoRepository.getInstance().fetchUserInfo(json.get("wps_sid").getAsString());
            // The profile's userid doubles as the stored account email and as the key for both
            // PayApi calls.
            prefs.setAccountName(userEntity.getNickName());
            prefs.setWpsRegion(userEntity.getRegregion());
            prefs.setAccountEmail(userEntity.getUserid());
            PayApi.checkEditPermit(userEntity.getUserid());
            PayApi.fetchFreePermitExpireTime(userEntity.getUserid());
            // Persisting the profile requires a callback, but nothing uses its result.
            UserInfoRepository.getInstance().saveUserInfo(userEntity, new EmptyUserInfoCallback());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is /api/session/ plus the encoded sid behind an empty host prefix, and that same
     * path is passed to buildHeaders, so the headers are derived from exactly the requested path.
     */
    public static void fetchSession(String wpsSid, SessionListener responseCallback) {
        String suffix = String.format("%s%s%s", "", "/api/session/", RequestHelper.encode(wpsSid));
        RequestBuilder requestBuilder = HttpManager.get();
        requestBuilder.url(suffix);
        ((GetBuilder) requestBuilder).headers(RequestHelper.buildHeaders(suffix, null));
        ((GetBuilder) requestBuilder).build().execute(new SessionCallback(new StringConverter(), responseCallback));
    }

    /**
     * Same path as fetchSession with /detail appended; only a non-empty reply reaches the
     * listener, and failures never do.
     */
    public static void fetchUserDetail(String wpsSid, UserInfoListener userInfoResponseCallback) {
        String suffix = String.format("%s%s%s%s", "", "/api/session/", RequestHelper.encode(wpsSid), "/detail");
        RequestBuilder requestBuilder = HttpManager.get();
        requestBuilder.url(suffix);
        ((GetBuilder) requestBuilder).headers(RequestHelper.buildHeaders(suffix, null));
        ((GetBuilder) requestBuilder).build().execute(new UserDetailCallback(new StringConverter(), userInfoResponseCallback));
    }

    /**
     * Posts {"nickname": value} as JSON to /api/v3/mine with headers built from sid; the empty
     * host leaves the path relative, like the other requests.
     */
    public static void updateNickname(String sid, String nickname, SessionListener updateResponseCallback) {
        String host = "";
        String suffix = String.format("%s/api/v3/mine", host);
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("nickname", nickname);

        RequestBuilder requestBuilder = HttpManager.postString();
        requestBuilder.url(suffix);
        ((PostStringBuilder) requestBuilder).mediaType(HttpManager.MEDIA_TYPE_JSON);
        ((PostStringBuilder) requestBuilder).headers(RequestHelper.buildAuthHeaders(sid));
        ((PostStringBuilder) requestBuilder).content(paramsJson.toString());
        ((PostStringBuilder) requestBuilder).build().execute(new UserMineCallback(new StringConverter(), updateResponseCallback));
    }

    /**
     * Ends the session on the account server (POST /api/logout with the session cookie). The
     * listener's onSuccess gets the reply; the caller clears the local sign-in state.
     */
    public static void logout(String sid, SessionListener logoutCallback) {
        // The body is an empty JSON object, and the reply goes through SessionCallback, so
        // failures reach logoutCallback.onFailure.
        String suffix = String.format("%s/api/logout", "");
        RequestBuilder requestBuilder = HttpManager.postString();
        requestBuilder.url(suffix);
        ((PostStringBuilder) requestBuilder).mediaType(HttpManager.MEDIA_TYPE_JSON);
        ((PostStringBuilder) requestBuilder).headers(RequestHelper.buildAuthHeaders(sid));
        ((PostStringBuilder) requestBuilder).content("{}");
        ((PostStringBuilder) requestBuilder).build().execute(new SessionCallback(new StringConverter(), logoutCallback));
    }


}
