package com.tencent.qqlive.multimedia.tvkcommon.utils;

public class TVKLogReporter {
}
