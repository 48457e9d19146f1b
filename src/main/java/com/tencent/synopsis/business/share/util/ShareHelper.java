/*
 * Static helpers around sharing: checking whether a platform can be used, shrinking a bitmap to a
 * small JPEG, and sending report events for steps of the share flow. reportShare is driven by the
 * operType that DefaultShareListener writes onto the request before each call.
 */
package com.tencent.synopsis.business.share.util;

import android.graphics.Bitmap;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.sharer.SharerFactory;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareHelper {

    public static boolean isPlatformAvailable(SharePlatform type) {
        // Passes a null listener, as only isAvailable is called; a null sharer from the factory
        // counts as unavailable.
        final Sharer sharer = SharerFactory.create(type, null);
        return sharer != null ? sharer.isAvailable() : false;
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Scales so the longer side is 100, keeping the ratio with integer division: 400x200
            // gives 100x50, 200x400 gives 50x100, a square gives 100x100. Bitmaps with both sides
            // at most 100 are left as they are.
            if (bitmap.getHeight() > 100 || bitmap.getWidth() > 100) {
                int w = 0;
                int h = 0;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    h = bitmap.getHeight() * 100 / bitmap.getWidth();
                    w = 100;
                } else {
                    w = bitmap.getWidth() * 100 / bitmap.getHeight();
                    h = 100;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality. The loop drops it by 10 each pass while the bytes exceed 32 MiB,
            // trying 85, 75, 65 and 55 at most, and stops once it is 50 or below.
            int size = 85;
            byte[] bytes = null;
            // compress into the same stream with decreasing JPEG quality
            do {
                try {
                    // reset empties the buffer left by the previous pass; closing a
                    // ByteArrayOutputStream has no effect, so reuse after close still works.
                    stream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, size, stream);
                    bytes = stream.toByteArray();
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    // bytes keeps its value from the last good pass (null on the first), so a
                    // failure ends the loop unless an earlier pass left oversized bytes.
                    Logger.errorThrowable(e);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        Logger.errorThrowable(ex);
                    }
                    size -= 10;
                }
            } while (bytes != null && bytes.length > 32 * 1024 * 1024 && size > 50);
            // The result is null if even quality 55 stays above the limit.
            if (bytes != null && bytes.length > 32 * 1024 * 1024) {
                bytes = null;
            }

            return bytes;
        } else {
            return null;
        }
    }

    public static void reportShare(ShareReqInfo shareReqInfo, ShareObj shareObj, SharePlatform sharePlatform) {

        // A null request reports nothing; only OPEN_SHARE_WINDOW (an expose event) and
        // SHARE_PANEL_SHARE (an operate event with the platform's report name as moduleId) send
        // anything, both under page share_panel.
        if (shareReqInfo != null) {

            StandardReportEvent reportEvent = new StandardReportEvent();
            reportEvent.pageId = "share_panel";

            if (shareReqInfo.operType != null) {
                switch (shareReqInfo.operType) {
                    case OPEN_SHARE_WINDOW:
                        ReportManager.reportExpose(reportEvent);
                        break;
                    case CANCEL_SHARE:
                    case SHARE_SUCCESS:
                    case DIRECT_SHARE:
                        break;
                    case SHARE_PANEL_SHARE:
                        reportEvent.moduleId = SharePlatform.getReportName(sharePlatform);
                        ReportManager.reportOperate(reportEvent);
                        break;
                }
            }

        }
    }

}
