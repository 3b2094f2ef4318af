package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's message type (com.google.firebase:firebase-messaging),
 * which is not served. The app only names the type.
 */
public final class RemoteMessage {
}
