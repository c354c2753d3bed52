// Stand-in for Firebase Cloud Messaging (a push service that can't be reached here): a push message; the
// code reads nothing from it.
package com.google.firebase.messaging;

public class RemoteMessage {
}
