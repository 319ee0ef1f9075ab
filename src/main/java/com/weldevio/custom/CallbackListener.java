/*
 * Receives outcomes of shop API requests: settings loaded, notifications changed, or a request
 * failed.
 */
package com.weldevio.custom;

public interface CallbackListener {
    void successNotifyDataChanged();
    void notifyNotificationsContentChanged();
    void errorNotifyDataChanged();
}
