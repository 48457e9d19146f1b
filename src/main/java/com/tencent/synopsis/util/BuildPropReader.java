/*
 * Loads the system build.prop file into a Properties object on each load() call and answers key
 * lookups from it, with a caller-supplied default.
 */
package com.tencent.synopsis.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {

    /**
     * Field initializers run before this body, so properties already exists here; a missing or
     * unreadable file raises IOException out of load().
     */
    private BuildPropReader() throws IOException {
        // Read from the /system/build.prop file
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }

    private final Properties properties = new Properties();

}
