package com.tencent.httpproxy.vinfo;

public class CheckTime {
}
