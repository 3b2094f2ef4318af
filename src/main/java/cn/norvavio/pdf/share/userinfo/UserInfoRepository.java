package cn.norvavio.pdf.share.userinfo;

import android.text.TextUtils;

import java.util.List;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.net.api.RequestHelper;
import cn.norvavio.pdf.share.network.http.HttpManager;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.norvavio.pdf.database.UserInfoItemDao;

/**
 * The signed-in user's profile as kept in the app database (one row per user id). Reads and
 * writes with a callback run on the database thread and report on the main thread.
 *
 * Canonical home of UserInfoRepository: the imports under share.account point here, and so do
 * the callers of share.account.UserInfoManager / share.user.UserInfoManager (fetchUserInfo and
 * getUserInfo are queryUserInfo) and of share.account.UserInfoParser (parse).
 */
public final class UserInfoRepository {
    private static final UserInfoRepository INSTANCE = new UserInfoRepository();

    private UserInfoRepository() {
    }

    public static UserInfoRepository getInstance() {
        return INSTANCE;
    }

    private static DatabaseManager database() {
        return DatabaseManager.getInstance(BaseApplication.getInstance());
    }

    /**
     * Looks up the stored profile of the account (email): the row keyed by it as user id, else the
     * row whose account is it; null when there is none.
     */
    public void loadUserInfo(DatabaseTask.ResultCallback<UserInfoItem> callback, final String account) {
        database().execute(new DatabaseTask<UserInfoItem>(callback) {
            @Override
            public UserInfoItem doInBackground(DatabaseManager database) {
                if (TextUtils.isEmpty(account)) {
                    return null;
                }
                UserInfoItem byId = database.getUserInfoItemDao().load(account);
                if (byId != null) {
                    return byId;
                }
                List<UserInfoItem> items = database.getUserInfoItemDao().queryBuilder()
                        .where(UserInfoItemDao.Properties.Account.eq(account))
                        .limit(1)
                        .list();
                return items.isEmpty() ? null : items.get(0);
            }
        });
    }

    /**
     * Fetches the profile of the session (GET /api/session/{sid}/detail on the account server) on
     * the calling thread, so not on the main thread. Null when signed out or the request fails;
     * the caller stores the result with updateUserInfo.
     */
    public UserInfoItem queryUserInfo(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return null;
        }
        String path = "/api/session/" + RequestHelper.encode(sid) + "/detail";
        RequestBuilder builder = HttpManager.get();
        builder.url(path);
        builder.headers(RequestHelper.buildHeaders(path, null));
        String content = builder.build().execute();
        return parseUserInfo(content);
    }

    /** Same as queryUserInfo. */
    public UserInfoItem fetchUserInfo(String sid) {
        return queryUserInfo(sid);
    }

    /** Same as queryUserInfo. */
    public UserInfoItem getUserInfo(String sid) {
        return queryUserInfo(sid);
    }

    /** Same as parseUserInfo. */
    public static UserInfoItem parse(String content) {
        return parseUserInfo(content);
    }

    /** The profile in a session detail reply, read from its "data" object when there is one. */
    private static UserInfoItem parseUserInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(content);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject json = root.getAsJsonObject();
            if (json.has("data") && json.get("data").isJsonObject()) {
                json = json.getAsJsonObject("data");
            }
            String userId = string(json, "userid");
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            String nickName = json.has("nickName") ? string(json, "nickName") : string(json, "nickname");
            return new UserInfoItem(userId, nickName, string(json, "regregion"), string(json, "pic"),
                    string(json, "account"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Stores the profile, replacing an earlier one of the same user id, and reports it back. */
    public void saveUserInfo(final UserInfoItem item, DatabaseTask.ResultCallback<UserInfoItem> callback) {
        database().execute(new DatabaseTask<UserInfoItem>(callback) {
            @Override
            public UserInfoItem doInBackground(DatabaseManager database) {
                return store(database, item);
            }
        });
    }

    /** Same as saveUserInfo; the callback may be null. */
    public void updateUserInfo(final UserInfoItem item, DatabaseTask.ResultCallback<UserInfoItem> callback) {
        saveUserInfo(item, callback);
    }

    private static UserInfoItem store(DatabaseManager database, UserInfoItem item) {
        if (item == null || TextUtils.isEmpty(item.getUserid())) {
            return item;
        }
        database.getUserInfoItemDao().insertOrReplace(item);
        return item;
    }
}
