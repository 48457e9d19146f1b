package com.tencent.common.account;

/**
 * LoginManager's login state listener under the name some views implement.
 */
public interface AccountListener extends LoginManager.LoginStateListener {
}
