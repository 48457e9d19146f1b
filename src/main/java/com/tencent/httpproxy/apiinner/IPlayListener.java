package com.tencent.httpproxy.apiinner;

public class IPlayListener {
}
