package com.tencent.adcore.utility;

public class EncryptUtil {
}
