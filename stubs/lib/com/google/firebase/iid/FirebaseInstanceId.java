// Stand-in for Firebase's FirebaseInstanceId (Firebase is not served and is not rebuilt here).
// It answers as a phone that has no push token yet.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
