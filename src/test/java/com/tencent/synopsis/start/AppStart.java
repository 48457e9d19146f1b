package com.tencent.synopsis.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.component.push.service.PushService;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.PushServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: the host's part of running the app. It starts the local content server
 * (stubs/com/tencent/synopsis/server) and its push server, points the app at them through the
 * server switch the app reads, the Hippy update and log upload URL settings and the push
 * settings, lets Robolectric make SYNApplication from the manifest, starts the launcher activity as
 * the launcher does (or the activity named by -Dstart.activity, with the extras of
 * -Dstart.extras="key=value&key2=value2", URL-encoded), runs the main looper, following each
 * activity that is started, for -Dstart.millis (default 4000) of app time, then, with
 * -Dstart.click=ID,ID2,... (view id names, e.g. a tab, then a button on the screen it opens),
 * clicks each in turn on the dialog that the activity on top shows, else on that activity, and runs
 * as long again after each (an activity that finishes gives way to the one under it), writes the
 * window of the activity on top to target/screen.png and prints its visible texts, those of its
 * dialog still showing and the notifications posted. Not run by
 * the default test run:
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The server switch that the app's settings write: 1 is the server ServerSettings names. */
    private static final String SERVER_SWITCH = "SharedPreferences_ServerSwitchManager";

    private static ContentServer server;
    private static PushServer pushServer;
    private static int pushPort;
    /** The pages under the one on top, the last started first. */
    private static final Deque<ActivityController<? extends Activity>> under = new ArrayDeque<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        int port = server.start(Integer.getInteger("start.port", 0));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + port);
        System.setProperty("tvk.cgi.host", "http://127.0.0.1:" + port);
        System.out.println("content server on 127.0.0.1:" + port);
        System.setProperty(ServerSettings.HIPPY_UPDATE_PROPERTY, "http://127.0.0.1:" + port + "/hippy/update");
        System.setProperty(ServerSettings.LOG_UPLOAD_PROPERTY, "http://127.0.0.1:" + port + "/log/upload");
        pushServer = PushServer.fromProject(new File(System.getProperty("user.dir")));
        pushPort = pushServer.start(0);
        System.out.println("push server on 127.0.0.1:" + pushPort);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        pushServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.getDefaultPrefs().edit().putInt(SERVER_SWITCH, 1).commit();
        pushServerSwitch();
        // the push settings point at the push server; the app's bind to its push service reaches
        // the service, as the system's would
        SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE).edit().putString("key_push_host", "127.0.0.1")
                .putInt("key_push_port", pushPort).commit();
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
                push.get().onBind(null));

        Intent intent = firstIntent(app);
        ActivityController<? extends Activity> top = launch(intent);
        long millis = Long.getLong("start.millis", 4000L);
        top = run(app, top, millis);
        for (String click : System.getProperty("start.click", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            // a dialog that the page shows takes the click before the page
            Dialog dialog = dialogOn(top.get());
            View view = id == 0 || dialog == null ? null : dialog.findViewById(id);
            view = view == null && id != 0 ? top.get().findViewById(id) : view;
            if (view == null) {
                throw new IllegalStateException("no view with id " + click + " on " + top.get().getClass().getName());
            }
            System.out.println("click " + click);
            view.performClick();
            top = run(app, top, millis);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = top.get();
        System.out.println("screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        View window = shown.getWindow().getDecorView();
        writeScreen(window, new File(System.getProperty("user.dir"), "target/screen.png"));
        printTexts(window);
        Dialog dialog = dialogOn(shown);
        if (dialog != null) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Runs the main looper for millis of app time, following each activity that is started. */
    private static ActivityController<? extends Activity> run(Application app,
            ActivityController<? extends Activity> top, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // background requests to the local server answer in real time
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // for another app (a share, the installer): the system hands it on, the screen stays
                Object uri = next.getData() != null ? next.getData() : next.getParcelableExtra(Intent.EXTRA_STREAM);
                System.out.println("hand on " + next.getAction() + " " + next.getType() + " " + uri);
            } else if (next != null) {
                ActivityController<? extends Activity> previous = top;
                previous.pause();
                top = launch(next);
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                } else {
                    under.push(previous);
                }
            } else if (top.get().isFinishing() && !under.isEmpty()) {
                // the page on top has finished: the one under it comes back, as on the back stack
                top.pause().stop().destroy();
                top = under.pop().restart().resume();
                System.out.println("back to " + top.get().getClass().getName());
            }
        }
        return top;
    }

    /**
     * The app's own step after a server switch: ProtocolManager hands the switched server to the
     * network layer. Found by name, so the start compiles before the app's screens do.
     */
    private static void pushServerSwitch() {
        try {
            Class<?> manager = Class.forName("com.tencent.synopsis.component.protocol.ProtocolManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            manager.getMethod("refreshLoginInfo").invoke(instance);
        } catch (ClassNotFoundException e) {
            System.out.println("ProtocolManager is not in the build yet: no server switch pushed");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent firstIntent(Application app) throws Exception {
        String activity = System.getProperty("start.activity", "");
        String data = System.getProperty("start.data", "");
        Intent intent;
        if (!data.isEmpty()) {
            // -Dstart.data=LINK, a link from outside: the activity whose intent filter takes it
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo taker = app.getPackageManager().resolveActivity(intent, 0);
            if (taker == null) {
                throw new IllegalStateException("no activity takes " + data);
            }
            intent.setClassName(app, taker.activityInfo.name);
        } else if (activity.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(app, activity.startsWith(".") ? app.getPackageName() + activity : activity);
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start " + type.getName() + " " + intent.getExtras());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void writeScreen(View window, File png) throws Exception {
        DisplayMetrics metrics = window.getResources().getDisplayMetrics();
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // nothing draws frames here: the first draw starts the views' animations, which are then
        // dropped, as the device shows them a moment later
        window.draw(new Canvas(bitmap));
        endAnimations(window);
        window.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to " + png);
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The dialog showing last, when the page shows it. */
    private static Dialog dialogOn(Activity page) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != page) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == page && dialog.isShowing() ? dialog : null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
