/*
 * Chooses the user id that records are stored under: the logged-in inner user id, or a single
 * fixed guest id shared by everyone who is not logged in.
 */
package com.tencent.synopsis.database;

import com.tencent.common.account.LoginManager;

public class UserIdProvider {

    public static String currentUserId() {
        String userId;
        if (LoginManager.getInstance().isLogined2()) {
            userId = LoginManager.getInstance().getInnerUserId();
        } else {
            userId = guestUserId();
        }
        return userId;
    }

    public static String guestUserId() {
        return "synopsis_guest_user_id";
    }
}
