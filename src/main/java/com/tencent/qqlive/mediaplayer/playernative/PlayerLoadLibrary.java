/*
 * Loads native libraries for a caller's class loader by calling hidden Runtime methods through
 * reflection, and records each successful load in a static map from library name to that loader.
 * load checks the map first. With no Context it calls Runtime.loadLibrary directly. With a Context
 * it tries lib<name>.so in the private "recover_lib" directory, then loadLibrary, then that
 * recover_lib path once more, keeping the first link error to rethrow. find resolves a library
 * path the same way, and setupBrokenLibraryHandler installs a default uncaught-exception handler
 * that wraps JNI link failures.
 */
package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads native libraries through a given ClassLoader, trying the "recover_lib"
 * directory first and falling back to the regular library path.
 */
public final class PlayerLoadLibrary {
    public static final String ASSETS_LIBRARY_SRC_DIR = "libs/";

    private static final String TAG = "MediaPlayermgr";
    private static final String FILE_NAME = "PlayerLoadLibrary.java";
    /**
     * Maps each library name to the class loader that loaded it, held weakly so the map does not
     * keep a loader alive; a cleared reference counts as not loaded. Access is guarded by locking
     * the map itself.
     */
    private static final HashMap<String, WeakReference<ClassLoader>> mLoadedLibs =
            new HashMap<String, WeakReference<ClassLoader>>();
    private static Context mContext = null;
    /**
     * Returns null when context is null. The lookup uses this class's own loader, not the
     * context's, and any reflection failure leaves the path null so the recover_lib fallback runs.
     */
    public static String find(String libraryName,Context context){
        String librarypath = null;
        if(context == null){
            return librarypath;
        }
        try {
            ClassLoader contextClassLoader = PlayerLoadLibrary.class.getClassLoader();
            // ClassLoader.findLibrary is protected, so it is called via reflection
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibraryMethod.setAccessible(true);
            librarypath = (String) findLibraryMethod.invoke(contextClassLoader,libraryName);
        } catch (Exception ignored) {
        }
        if (librarypath == null) {
            File fileDir = context.getDir("recover_lib", context.MODE_PRIVATE);
            // For libraryName "foo" this is recover_lib/libfoo.so, returned only if the process
            // can read it.
            File recoverFile = new File(fileDir, "lib" + libraryName + ".so");
            if (recoverFile.canRead()) {
                librarypath = recoverFile.getAbsolutePath();
            }
        }
        return librarypath;
    }
    /**
     * Returns false only for a missing name or loader. Every other path returns true or throws
     * UnsatisfiedLinkError.
     */
    public static boolean load(String name, ClassLoader callerClassLoader, Context context) {
        if (name == null || name.length() == 0 || callerClassLoader == null) {
            return false;
        }
        mContext = context;
        // Check whether the library was already loaded, and by which class loader.
        synchronized (mLoadedLibs) {
            // A loader that was garbage collected yields null here, so the library is treated as
            // not loaded and loaded again. A live, different loader is rejected because the JVM
            // binds a native library to one class loader at a time.
            WeakReference<ClassLoader> loaderReference = mLoadedLibs.get(name);
            ClassLoader loadedBy = loaderReference != null ? loaderReference.get() : null;
            if (loadedBy != null) {
                if (loadedBy != callerClassLoader) {
                    throw new UnsatisfiedLinkError("Library '" + name
                            + "' was loaded by a different ClassLoader.");
                }
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "callerClassLoader has already load ! name=" + name);
                return true;
            }
        }

        if(context == null){
            try {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "context is null,load by System.loadLibrary,name= " + name);
                // Method.invoke wraps the loader's own error in InvocationTargetException, which
                // is why the catch below unwraps getCause().
                reflectSystemLoadlibrary(name, callerClassLoader);
                synchronized (mLoadedLibs) {
                    mLoadedLibs.put(name, new WeakReference<ClassLoader>(callerClassLoader));
                }
                return true;
            } catch (InvocationTargetException e) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed loading library: " + name).initCause(e.getCause());
            } catch (Exception e) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed loading library: " + name).initCause(e);
            }
        }

        // The first link error is rethrown if every attempt fails.
        UnsatisfiedLinkError linkError = null;
        File fileDir = context.getDir("recover_lib", context.MODE_PRIVATE);
        File recoverFile = new File(fileDir, "lib" + name + ".so");
        // The first attempt happens only when a regular file already sits in recover_lib under the
        // expected name.
        if (recoverFile.isFile()) {
            try {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load by recover_lib,name= " + name +
                                        "recoverfile=" + recoverFile);
                reflectSystemLoad(recoverFile.getAbsolutePath(), callerClassLoader);
                synchronized (mLoadedLibs) {
                    mLoadedLibs.put(name, new WeakReference<ClassLoader>(callerClassLoader));
                }
                return true;
            } catch (UnsatisfiedLinkError e) {
                linkError = e;
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof UnsatisfiedLinkError)) {
                    throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                            "Failed recovering native library: " + name).initCause(e.getCause());
                }
                // Only link errors are kept for the later fallbacks. Any other failure of the
                // recovered file aborts at once.
                linkError = (UnsatisfiedLinkError) e.getCause();
            } catch (Throwable e) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed recovering native library: " + name).initCause(e);
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load by recover_lib failed!,name= " + name);
            // Deleting the file that failed to load means the next call to load skips this
            // attempt.
            recoverFile.delete();
        }
        // Falls back to the standard library search. linkError is filled only if still null, so an
        // error from recover_lib takes precedence in the final throw.
        try {
            reflectSystemLoadlibrary(name, callerClassLoader);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load by reflectSystemLoadlibrary,name= " + name);
            synchronized (mLoadedLibs) {
                mLoadedLibs.put(name, new WeakReference<ClassLoader>(callerClassLoader));
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            if (linkError == null) {
                linkError = e;
            }
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof UnsatisfiedLinkError)) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed recovering native library: " + name).initCause(e.getCause());
            }
            if (linkError == null) {
                linkError = (UnsatisfiedLinkError) e.getCause();
            }
        } catch (Throwable e) {
            throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                    "Failed recovering native library: " + name).initCause(e);
        }

        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "laod from unzip apk,name= " + name);
            // Loads the same recover_lib path as the first attempt. If every attempt failed, the
            // first recorded link error is rethrown, or, when none was recorded, the failure is
            // wrapped in a new UnsatisfiedLinkError.
            reflectSystemLoad(recoverFile.getAbsolutePath(), callerClassLoader);
            synchronized (mLoadedLibs) {
                mLoadedLibs.put(name, new WeakReference<ClassLoader>(callerClassLoader));
            }
            return true;
        } catch (InvocationTargetException e) {
            if (linkError == null) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed recovering native library: " + name).initCause(e.getCause());
            }
            throw linkError;
        } catch (Exception e) {
            if (linkError == null) {
                throw (UnsatisfiedLinkError) new UnsatisfiedLinkError(
                        "Failed recovering native library.").initCause(e);
            }
            throw linkError;
        }
    }

    /**
     * Invokes the non-public Runtime.load(String, ClassLoader) so the library is tied to the given
     * loader rather than to this class's loader. sneakyThrow passes on any Throwable unchanged, so
     * callers receive the InvocationTargetException carrying the real cause, or
     * NoSuchMethodException if the overload is absent.
     */
    private static void reflectSystemLoad(String path, ClassLoader loader)
            throws InvocationTargetException {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runtime.load(String, ClassLoader)
            Method loadMethod =
                    runtime.getClass().getDeclaredMethod("load", String.class, ClassLoader.class);
            loadMethod.setAccessible(true);
            loadMethod.invoke(runtime, path, loader);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }
    /**
     * Same as reflectSystemLoad but calls Runtime.loadLibrary, which resolves the short name
     * through the loader's library search rather than taking a file path.
     */
    private static void reflectSystemLoadlibrary(String name, ClassLoader loader)
            throws InvocationTargetException {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runtime.loadLibrary(String, ClassLoader)
            Method loadMethod =
                    runtime.getClass().getDeclaredMethod("loadLibrary", String.class, ClassLoader.class);
            loadMethod.setAccessible(true);
            loadMethod.invoke(runtime, name, loader);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }
    /**
     * Use reflection to read the device ABIs from the hidden SystemProperties API.
     *
     * @return The supported ABIs for this device.
     * @throws ClassNotFoundException    If the reflection API was changed.
     * @throws NoSuchMethodException     If the reflection API was changed.
     * @throws IllegalAccessException    If the reflection API was changed.
     * @throws InvocationTargetException If the reflection API was changed.
     */
    private static List<String> generateAbiList() throws
            ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // Holds at most three entries, in priority order: primary ABI, secondary ABI, then
        // armeabi. For example, with only the primary property set, the list is that ABI followed
        // by armeabi.
        ArrayList<String> abis = new ArrayList<String>(3);

        Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
        Method get = systemPropertiesClass.getMethod("get", String.class);

        String abi = (String) get.invoke(null, "ro.product.cpu.abi");
        if (abi != null && abi.length() > 0) {
            abis.add(abi);
        }
        abi = (String) get.invoke(null, "ro.product.cpu.abi2");
        if (abi != null && abi.length() > 0) {
            abis.add(abi);
        }
        // Here we add "armeabi" as the last resort
        abis.add("armeabi");

        return abis;
    }
    /**
     * Wraps whatever default handler is currently installed. Calling this again stacks another
     * wrapper around the previous one.
     */
    public static void setupBrokenLibraryHandler() {
        Thread.UncaughtExceptionHandler delegate =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new LibraryBrokenHandler(delegate));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private PlayerLoadLibrary() {
    }

    /**
     * Wraps JNI linking failures in an UnsatisfiedLinkError before passing them to the parent handler.
     */
    static class LibraryBrokenHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler mParent;

        public LibraryBrokenHandler(Thread.UncaughtExceptionHandler parent) {
            mParent = parent;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            boolean hasPostLoad = false;
            // Matches any UnsatisfiedLinkError, or a NoSuchMethodError whose message contains
            // "sig=", "sig:", "signature=" or "signature:".
            if (e instanceof UnsatisfiedLinkError ||
                    (e instanceof NoSuchMethodError && e.getMessage().matches(".*sig(nature)?[=:].*"))) {
                hasPostLoad = true;
            }
            if (hasPostLoad) {
                // The original throwable becomes the cause, so the parent handler still sees the
                // full chain.
                e = new UnsatisfiedLinkError("Invalid JNI libraries detected and recovered.").initCause(e);
            }

            // Every exception reaches the parent, wrapped or not. This handler only changes what
            // is reported and never swallows a crash.
            mParent.uncaughtException(t, e);
        }
    }
}
