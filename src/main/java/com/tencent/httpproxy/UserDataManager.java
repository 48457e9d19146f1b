package com.tencent.httpproxy;

public class UserDataManager {
}
