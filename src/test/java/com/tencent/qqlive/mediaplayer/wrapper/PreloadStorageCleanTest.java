package com.tencent.qqlive.mediaplayer.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The SDK's storage clean: the preload folder is emptied and removed, and the clean reports 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadStorageCleanTest {
    @Test
    public void cleanRemovesPreloadedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = FileSystem.getProperCacheDirectory(app, PlayerConfig.preload_download_folder);
        File clip = new File(new File(folder, "v1001"), "clip.mp4");
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[] {1, 2, 3});
        }

        assertEquals(0, SDKMgrWrapper.getSdkMgrWarpperInstance().cleanStorage(app));
        assertFalse(clip.exists());
    }
}
