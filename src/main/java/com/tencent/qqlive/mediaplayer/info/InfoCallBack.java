package com.tencent.qqlive.mediaplayer.info;

public class InfoCallBack {
}
