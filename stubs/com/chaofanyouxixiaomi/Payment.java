/*
 * Stand-in for the channel's billing, which can't be had here: nothing is charged and every order
 * is answered unpaid, through PayNotifier.onFailed.
 */
package com.chaofanyouxixiaomi;

import android.app.Activity;

import com.chaofanyouxixiaomi.entity.GameRoleInfo;
import com.chaofanyouxixiaomi.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        String message = "unpaid: no billing service, " + order.getCount() + " " + order.getGoodsName()
                + " for " + order.getAmount() + " not charged";
        Platform.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), message, "");
    }
}
