package com.tencent.qqlive.mediaplayer.uicontroller;

public class DigitalClock {
}
