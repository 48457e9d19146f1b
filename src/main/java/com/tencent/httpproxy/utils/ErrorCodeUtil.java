package com.tencent.httpproxy.utils;

public class ErrorCodeUtil {
}
