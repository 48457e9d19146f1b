package com.tencent.qqlive.mediaplayer.report;

/**
 * Empty class with no fields, methods or behavior.
 */
class BossCmdLoopReport$1
{
}
