/*
 * Subclasses the Firebase messaging service. It declares handlers taking a RemoteMessage, a
 * notification helper taking an activity name, title and Intent, and a blank-text constant.
 */
package cn.norvavio.pdf.share.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushServer extends FirebaseMessagingService {

    /**
     * 空字符串
     */
    private static final String EMPTY_TEXT = "";


    private void postNotification(String pCallActivityName
            , String pTitle, Intent pIntent) {
    }


    private void buildNotification(RemoteMessage remoteMessage) {

    }

    public void handleMessage(RemoteMessage remoteMessage) {

    }
}
