// Stand-in for Firebase's RemoteMessage: a push message carrying its data map.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String to;
    private final Map<String, String> data;

    public RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = data;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getData() {
        return data;
    }
}
