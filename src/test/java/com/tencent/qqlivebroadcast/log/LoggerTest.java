package com.tencent.qqlivebroadcast.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mars.xlog.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The level and the caller with which a message logged through Logger reaches the log writer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @After
    public void tearDown() {
        Log.setLogImp(null);
    }

    @Test
    public void aWarningIsWrittenAtWarningLevel() {
        final List<Integer> levels = new ArrayList<>();
        Log.setLogImp(new Log.LogImp() {
            @Override
            public void logWrite(int level, String tag, String fileName, String methodName, int line, String msg) {
                levels.add(level);
            }

            @Override
            public void appenderFlush(boolean isSync) {
            }
        });

        Logger.w("LoggerTest", "cache folder missing");

        assertEquals("[" + Log.LEVEL_WARNING + "]", levels.toString());
    }

    @Test
    public void aShortFormNamesItsCallerNotTheLogger() {
        final List<String> places = new ArrayList<>();
        Log.setLogImp(new Log.LogImp() {
            @Override
            public void logWrite(int level, String tag, String fileName, String methodName, int line, String msg) {
                places.add(tag + " " + fileName + " " + methodName);
            }

            @Override
            public void appenderFlush(boolean isSync) {
            }
        });

        Logger.info("cache folder made");
        Logger.infoFormat("LoggerTest", "%d files", 2);

        String here = "LoggerTest.java aShortFormNamesItsCallerNotTheLogger";
        assertEquals("[" + LoggerTest.class.getName() + " " + here + ", LoggerTest " + here + "]", places.toString());
    }
}
