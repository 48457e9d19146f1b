package com.tencent.common.account;

/**
 * A screen's listener for login, logout, cancel and VIP info results, as LoginManager delivers
 * them.
 */
public interface LoginListener extends LoginManager.LoginStateListener {
}
