package com.tencent.qqlive.multimedia.tvkmonet.api;

public class TVKEffect {
}
