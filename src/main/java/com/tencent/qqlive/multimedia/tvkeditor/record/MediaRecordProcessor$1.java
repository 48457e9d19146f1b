package com.tencent.qqlive.multimedia.tvkeditor.record;

/* package */ class MediaRecordProcessor$1 {}
