package com.tencent.synopsis.business.share.sharer;

/**
 * The outcome handler of direct shares started outside the panel: the default toasts and
 * reports of every step.
 */
public class SharerRegistry extends DefaultShareListener {
}
