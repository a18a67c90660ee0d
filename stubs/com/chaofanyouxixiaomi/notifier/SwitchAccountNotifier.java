/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here.
 */
package com.chaofanyouxixiaomi.notifier;

import com.chaofanyouxixiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
