package com.tencent.qqlive.multimedia.tvkcommon.api;

public interface ITVKVisionWidget {
}
