/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here.
 */
package com.chaofanyouxixiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
