package com.tencent.qqlive.multimedia.tvkmonet.api;

public interface ITVKMonetProcess {
}
