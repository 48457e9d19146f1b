package com.tencent.common.account;

/**
 * Holds the account module's app settings under the name AppInfoHolder.AccountConfig; they are the
 * same static fields as {@link com.tencent.common.account.config.AccountConfig}.
 */
public class AppInfoHolder {
    public static class AccountConfig extends com.tencent.common.account.config.AccountConfig {
    }
}
