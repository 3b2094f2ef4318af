/*
 * Starts Flurry analytics and its remote config, then turns the activated config into shared
 * static data and stored ad IDs. funcQueryFlurry resets both flags, builds the agent, registers a
 * listener and starts a background fetch. A successful fetch activates the config, and the first
 * onActivateComplete after each funcQueryFlurry call runs initData. initData fills the update and
 * more-app lists and copies ad unit IDs from AdCenter into the app's private SharedPreferences
 * file, which is named after the package. The public getters read those IDs and the back counters
 * from that same file.
 */
package com.pelveno.editor.init;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.pelveno.editor.config.SecurityUtils;
import com.pelveno.editor.moreapp.MoreAppObject;
import com.pelveno.editor.updateapp.UpdatedModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pdfes.editors.app.AdCenter;

public class ConfigFlurry {
    public static String TAG = ConfigFlurry.class.getName();

    /**
     * Filled only by initData, which appends and never clears it. Each completed activation after
     * a new funcQueryFlurry call therefore adds the parsed apps again.
     */
    public static ArrayList<MoreAppObject> listMoreAppObject = new ArrayList<>();

    /**
     * initData adds at most one entry per run, and only when the "update" JSON parses with all six
     * fields.
     */
    public static ArrayList<UpdatedModel> mListUpdateVersion = new ArrayList<>();

    /**
     * Makes onActivateComplete run initData once per funcQueryFlurry call. funcQueryFlurry sets it
     * back to false.
     */
    private static boolean isCheckQuery = false;
    /**
     * Set to true by onFetchError and cleared at the start of each funcQueryFlurry call.
     */
    private static boolean isCheckChangeScreen = false;

    /**
     * Clearing isCheckQuery here is what lets a later call parse the config again.
     */
    static void funcQueryFlurry(final Activity activity) {
        try {
            ConfigFlurry.isCheckQuery = false;
            ConfigFlurry.isCheckChangeScreen = false;
            // The stored constant goes through SecurityUtils.decode before the agent is built with
            // it.
            String flurryID = SecurityUtils.decode(Constants.ID_FLURRY);
            new FlurryAgent.Builder().build(activity, flurryID);

            //get value
            final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
            // Registered before fetchConfig below, so the callbacks for this fetch reach this
            // listener.
            mFlurryConfig.registerListener(new FlurryConfigListener() {
                @Override
                public void onFetchSuccess() {
                    // Activation makes the fetched values readable through getString and leads to
                    // onActivateComplete, where the parsing happens.
                    mFlurryConfig.activateConfig();//start activate flurry
                    Log.e("TAGGGGG", "onFetchSuccess");
                }

                @Override
                public void onFetchNoChange() {
                }

                // Only records the failure in isCheckChangeScreen. Nothing is activated, so no
                // parsing follows from this path.
                @Override
                public void onFetchError(boolean b) {
                    Log.e("TAGGGGG", "onFetchError");
                    if (!isCheckChangeScreen) {
                        ConfigFlurry.isCheckChangeScreen = true;
                    }
                }

                @Override
                public void onActivateComplete(boolean b) {
                    Log.e("TAGGGGG", "onActivateComplete");
                    // initData catches its own exceptions, so the flag is still set after a failed
                    // parse and later activations in the same session skip initData.
                    if (!isCheckQuery) {
                        initData(mFlurryConfig, activity);
                        isCheckQuery = true;
                    }
                }
            });

            // Returns at once, and results arrive later through the listener above.
            mFlurryConfig.fetchConfig(); //fetch data in background
        } catch (Exception EXx) {
            // Covers only agent setup, registration and starting the fetch. The callbacks run
            // later, outside this try.
            Log.e("TAGGGGG", "Exception__total: " + EXx.getMessage());
            EXx.printStackTrace();
        }
    }

    /**
     * All steps share one try block, so the first failure ends the whole run. For example, a
     * missing "force" field in the update JSON means no more-app entries and no ad IDs are saved.
     * The order is update info, then more apps, then native, banner and native-banner IDs.
     */
    private static void initData(FlurryConfig mFlurryConfig, Activity activity) {

        try {
            //update new app
            String strQueryUpdateFlurry = mFlurryConfig.getString("update", "");
            String strDecodeUpdateFlurry = SecurityUtils.decode(strQueryUpdateFlurry);
            JSONObject jsonObject = new JSONObject(strDecodeUpdateFlurry);
            UpdatedModel updateAppObject = new UpdatedModel();
            // getString, getInt and getBoolean throw when a field is absent or cannot be
            // converted, so all six fields are required.
            updateAppObject.setTitle(jsonObject.getString("title"));
            updateAppObject.setDes(jsonObject.getString("des"));
            updateAppObject.setStatus(jsonObject.getInt("status"));
            updateAppObject.setUrl(jsonObject.getString("url"));
            updateAppObject.setForce(jsonObject.getBoolean("force"));
            updateAppObject.setVersionCode(jsonObject.getInt("version_code"));
            mListUpdateVersion.add(updateAppObject);

            //get data more app
            String strQueryFlurry = mFlurryConfig.getString("ma", "-1");
            String strDecodeFlurry = SecurityUtils.decode(strQueryFlurry);
            JSONObject mDecodeFlurry = new JSONObject(strDecodeFlurry);
            JSONArray jsArray = mDecodeFlurry.getJSONArray("apps");
            int size = jsArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject mObject = jsArray.getJSONObject(i);
                // priority is read as a string and passed to Integer.parseInt, so "2" gives 2. A
                // non-numeric value throws, which keeps the apps already added and drops the later
                // ones.
                MoreAppObject moreAppObject = new MoreAppObject(mObject.getString("pkm"),
                        mObject.getString("icon"), mObject.getString("des"),
                        mObject.getString("cover"), mObject.getString("title"),
                        Integer.parseInt(mObject.getString("priority")),
                        mObject.getString("numberRate"), mObject.getString("totalDownload"));
                listMoreAppObject.add(moreAppObject);
            }

            //Get native ad ids
            String nativeId = AdCenter.getID("Native", "run_app", activity);
            JSONObject jsonGetNative = new JSONObject(nativeId);
            JSONArray jsonNative = jsonGetNative.getJSONArray("ads");
            for (int i = 0; i < jsonNative.length(); i++) {
                JSONObject jsonGetIDNative = jsonNative.getJSONObject(i);
                // Only "fb" and "admob" entries are stored, and any other type is skipped. Each
                // setter writes one fixed key, so with two "admob" entries the later id wins.
                if (jsonGetIDNative.getString("type").equals("fb")) {
                    setIdNativeFacebook(activity, jsonGetIDNative.getString("id"));
                } else if (jsonGetIDNative.getString("type").equals("admob")) {
                    setIdNativeAdMob(activity, jsonGetIDNative.getString("id"));
                }
            }

            //Get banner ad ids
            String bannerId = AdCenter.getID("Banner", "run_app", activity);
            JSONObject jsonGetBanner = new JSONObject(bannerId);
            JSONArray jsonBanner = jsonGetBanner.getJSONArray("ads");
            for (int i = 0; i < jsonBanner.length(); i++) {
                JSONObject jsonGetIDBanner = jsonBanner.getJSONObject(i);
                if (jsonGetIDBanner.getString("type").equals("fb")) {
                    setIdBannerFacebook(activity, jsonGetIDBanner.getString("id"));
                } else if (jsonGetIDBanner.getString("type").equals("admob")) {
                    setIdBannerAdMob(activity, jsonGetIDBanner.getString("id"));
                }
            }

            //Get native banner ad ids
            String nativeBannerId = AdCenter.getID("NativeBanner", "run_app", activity);
            JSONObject jsonGetNativeBanner = new JSONObject(nativeBannerId);
            JSONArray jsonNativeBanner = jsonGetNativeBanner.getJSONArray("ads");
            for (int i = 0; i < jsonNativeBanner.length(); i++) {
                JSONObject jsonGetIDNativeBanner = jsonNativeBanner.getJSONObject(i);
                if (jsonGetIDNativeBanner.getString("type").equals("fb")) {
                    setIdNativeBannerFacebook(activity, jsonGetIDNativeBanner.getString("id"));
                } else if (jsonGetIDNativeBanner.getString("type").equals("admob")) {
                    setIdNativeBannerAdMob(activity, jsonGetIDNativeBanner.getString("id"));
                }
            }

        } catch (Exception exx) {
            Log.e("TAGGGGG", "Exception_onActivateComplete: " + exx.getMessage());
            exx.printStackTrace();
        }
    }

    /**
     * Each setter writes one key into the package-named preferences file. apply updates memory at
     * once and writes to disk in the background.
     */
    private static void setIdBannerFacebook(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_BANNER_FB, idAds);
        editor.apply();
    }

    private static void setIdNativeFacebook(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_NATIVE_FB, idAds);
        editor.apply();
    }

    private static void setIdNativeBannerFacebook(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_NATIVE_BANNER_FB, idAds);
        editor.apply();
    }

    private static void setIdNativeBannerAdMob(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_NATIVE_BANNER_ADMOB, idAds);
        editor.apply();
    }

    /**
     * Stores a string under CHECK_FB, which getEnableFB reads back.
     */
    private static void setEnableFB(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CHECK_FB, idAds);
        editor.apply();
    }

    private static void setIdNativeAdMob(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_NATIVE_ADMOB, idAds);
        editor.apply();
    }

    private static void setIdBannerAdMob(Activity activity, String idAds) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ID_BANNER_ADMOB, idAds);
        editor.apply();
    }

    /**
     * Returns "" until initData has stored a Facebook banner id.
     */
    public static String getIdBannerFB(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_BANNER_FB, "");
    }

    public static String getIdNativeFB(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_NATIVE_FB, "");
    }

    public static String getIdNativeBannerFB(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_NATIVE_BANNER_FB, "");
    }

    /**
     * Returns "" until an "admob" entry for NativeBanner has been stored.
     */
    public static String getIdNativeBannerAdMob(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_NATIVE_BANNER_ADMOB, "");
    }

    /**
     * Returns "" when nothing has been stored under CHECK_FB.
     */
    public static String getEnableFB(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(CHECK_FB, "");
    }

    public static String getIdBannerAdMob(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_BANNER_ADMOB, "");
    }

    public static String getIdNativeAdMob(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(ID_NATIVE_ADMOB, "");
    }

    /**
     * Integer counters kept in the same preferences file as the ad IDs.
     */
    private static final String NUMBER_BACK_APP = "NUMBER_BACK_APP";
    private static final String NUMBER_BACK_FILE = "NUMBER_BACK_FILE";

    public static void setNumberBackApp(Activity activity, int numberBack) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(NUMBER_BACK_APP, numberBack);
        editor.apply();
    }

    /**
     * Returns 1 when no count has been saved yet.
     */
    public static int getNumberBackApp(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(NUMBER_BACK_APP, 1);
    }

    public static void setNumberBackFile(Activity activity, int numberBack) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(NUMBER_BACK_FILE, numberBack);
        editor.apply();
    }

    /**
     * Same as getNumberBackApp, and also defaults to 1.
     */
    public static int getNumberBackFile(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(NUMBER_BACK_FILE, 1);
    }

    /**
     * These key strings are what the stored values live under. Changing one makes previously saved
     * IDs unreadable. ID_NATIVE_ADMOB uses the text ID_NATIVE_ADS.
     */
    private static final String ID_BANNER_ADMOB = "ID_BANNER_ADMOB";
    private static final String ID_NATIVE_ADMOB = "ID_NATIVE_ADS";
    private static final String ID_NATIVE_BANNER_ADMOB = "ID_NATIVE_BANNER_ADMOB";
    private static final String ID_NATIVE_BANNER_FB = "ID_NATIVE_BANNER_FB";
    private static final String ID_NATIVE_FB = "ID_NATIVE_FB";
    private static final String ID_BANNER_FB = "ID_BANNER_FB";
    private static final String CHECK_FB = "CHECK_FB";
}
