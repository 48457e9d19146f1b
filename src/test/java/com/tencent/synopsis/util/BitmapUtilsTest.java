package com.tencent.synopsis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.datasource.SettableDataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.tencent.synopsis.base.TestSYNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {

    @Test
    public void aDeliveredImageIsReleasedWithItsDataSource() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CloseableStaticBitmap image = new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0);
        SettableDataSource<CloseableImage> dataSource = SettableDataSource.create();
        CloseableReference<CloseableImage> reference = CloseableReference.of(image);
        dataSource.set(reference);
        reference.close();
        Bitmap[] loaded = {null};
        dataSource.subscribe(new BitmapFetchSubscriber(new BitmapUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap result) {
                loaded[0] = result;
            }

            @Override
            public void onEmpty() {
            }
        }, dataSource), CallerThreadExecutor.getInstance());
        assertSame(bitmap, loaded[0]);
        assertTrue("the image is released once delivered", image.isClosed());
    }

    @Test
    public void anAbsentAddressIsAnsweredAsEmpty() {
        boolean[] empty = {false};
        BitmapUtils.loadBitmap(null, new BitmapUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap result) {
            }

            @Override
            public void onEmpty() {
                empty[0] = true;
            }
        });
        assertTrue(empty[0]);
    }

    @Test
    @Config(application = TestSYNApplication.class)
    public void aBlurReleasesItsRenderScriptObjects() {
        ShadowCloseGuard.reset();
        BitmapUtils.blurBitmapDefault(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // RenderScript objects guard their release under the name destroy.
        assertEquals("objects left open", Collections.emptyList(), ShadowCloseGuard.getErrors().stream()
                .filter(e -> e.getMessage().contains("'destroy'")).collect(Collectors.toList()));
    }
}
