/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here.
 */
package com.chaofanyouxixiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String appExtInfo);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String message, String trace);
}
