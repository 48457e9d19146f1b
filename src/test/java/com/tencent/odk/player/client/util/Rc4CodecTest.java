package com.tencent.odk.player.client.util;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * A response ciphered with a key, and what transformByMode gives back of it with that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Rc4CodecTest {

    @Test
    public void aResponseCipheredWithTheKeyComesBackWhole() {
        byte[] key = "k1".getBytes(StandardCharsets.UTF_8);
        byte[] plain = "{\"ret\":0,\"cfg\":\"report\"}".getBytes(StandardCharsets.UTF_8);

        assertArrayEquals(plain, Rc4Codec.transformByMode(Rc4Codec.rc4(plain, key), key, 0));
    }
}
