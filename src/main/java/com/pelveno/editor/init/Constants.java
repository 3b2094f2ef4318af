/*
 * Holds encoded Flurry and Firebase identifiers, and callers run each one through
 * SecurityUtils.decode before use.
 */
package com.pelveno.editor.init;

public class Constants {
    public static final String ID_FLURRY = "UFoyV0M0UDQyTUZCSEROTlk0OTU=";

    public static final String FIREBASE_APP_ID = "MTo0MjY3NjU1MTc2OTI6YW5kcm9pZDo5ZTY3M2VkYzYxY2FmZDE3MTA5YWY5";

    public static final String FIREBASE_KEY = "QUl6YVN5Qk1iRFB1bDg4X01pSHMyYjJqU2N3elBRWTFMQUlkX1BZ";
}
