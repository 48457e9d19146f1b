package com.tencent.synopsis.server;

import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.switchnet.NACManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Starts the content server replacement for a test class, where the app looks for it. */
public final class LocalContentServer {
    private LocalContentServer() {
    }

    /**
     * Serves on the address a test class before set (ServerSettings.PROPERTY), else on a free
     * port. The app keeps the first address it reads (ServerConfig); where an earlier test class
     * had it read another, the server answers there instead.
     */
    public static ContentServer start() throws Exception {
        File project = new File(System.getProperty("user.dir"));
        ContentServer server = ContentServer.fromProject(project);
        String address = System.getProperty(ServerSettings.PROPERTY, "127.0.0.1:0");
        int port = server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + port);
        int appPort = Integer.parseInt(ServerConfig.secondaryServer.port);
        if (appPort != port) {
            server.stop();
            server = ContentServer.fromProject(project);
            server.start(appPort);
        }
        return server;
    }

    /**
     * Points the sign-in's account requests at the server too (the app read their servers before
     * the test's server started) and the account store at this test's application.
     */
    public static void signInHere() {
        ServerConfig.primary = ServerSettings.serverAddress(1);
        ServerConfig.secondary = ServerSettings.serverAddress(3);
        ServerConfig.tertiary = ServerSettings.serverAddress(2);
        NACManager.getInstance().reload();
        AccountConfig.setContext(RuntimeEnvironment.getApplication());
    }
}
