package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quad a render target is drawn in: its layout, given in 0..1 screen coordinates, becomes the
 * command's vertices in -1..1 render coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuadTargetAttributeTest {

    @Test
    public void aNewLayoutSetTwiceBeforeTheCommandIsBuiltIsDrawn() {
        QuadTargetAttribute attr = new QuadTargetAttribute();
        attr.setQuadLayout(QuadPointHelper.getDefaultQuadLayout());
        attr.generateCommand();
        TVKRectLayoutF leftHalf = new TVKRectLayoutF(0f, 0f, 0.5f, 1f);
        attr.setQuadLayout(QuadPointHelper.getQuadLayoutByRect(leftHalf));
        attr.setQuadLayout(QuadPointHelper.getQuadLayoutByRect(leftHalf));
        attr.generateCommand();

        // the top-right corner, (0.5, 0) on the screen, is (0, 1) in render coordinates
        assertEquals(0f, attr.getVerticesBuffer(0).get(0), 0f);
        assertEquals(1f, attr.getVerticesBuffer(0).get(1), 0f);
    }
}
