/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here: signs in a local
 * guest whose id and token it makes itself, and keeps the role the game uploads.
 */
package com.chaofanyouxixiaomi;

import android.app.Activity;
import android.util.Log;

import com.chaofanyouxixiaomi.entity.GameRoleInfo;
import com.chaofanyouxixiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "ChannelSdk";
    private static final User instance = new User();

    private UserInfo user;
    private GameRoleInfo role;
    private boolean newRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (user == null) {
            user = newGuest();
        }
        Platform.getInstance().getLoginNotifier().onSuccess(user);
    }

    public void logout(Activity activity) {
        user = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    /** What the channel's own account menu does: signs in another guest and reports the switch. */
    public void switchAccount(Activity activity) {
        user = newGuest();
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(user);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        this.role = role;
        newRole = isCreate;
        Log.i(TAG, "role " + role.getGameRoleID() + " " + role.getGameRoleName() + (isCreate ? " created" : " updated"));
    }

    public GameRoleInfo getGameRoleInfo() {
        return role;
    }

    public boolean isNewRole() {
        return newRole;
    }

    private static UserInfo newGuest() {
        String uid = UUID.randomUUID().toString();
        return new UserInfo(uid, "guest-" + uid.substring(0, 8), UUID.randomUUID().toString());
    }
}
