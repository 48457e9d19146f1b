/*
 * Maps a scheme-prefixed string to an input stream from an asset, a local file or http/https,
 * reads whole streams into byte arrays, and writes, copies, creates and deletes files. open relies
 * on getProtocol to pick the source and on getPath to strip an asset prefix. read(File) and
 * copy(File, File) open their streams, pass them to the stream overloads and close them in finally
 * blocks; the stream overloads leave closing to the caller. openOutputStream goes through
 * createFile, which goes through createParentDirectories, so a missing parent directory is made
 * before the file. Failures come back as null, false or 0, not as exceptions.
 */
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集成Android和Java原生的IO功能
 */
public class TVKIOUtil {     
	
    private static final String PROTOCOL_HTTP = "http";
    private static final String PROTOCOL_HTTPS = "https";
    private static final String PROTOCOL_FILE = "file";
    private static final String PROTOCOL_ASSET = "asset";

    /**
     * 获取uri的协议
     * @param uri url_str | uri_file_path_str
     * @return 缺省情况下目标是个文件
     */
    public static final String getProtocol(String uri) {
        String protocol = null;
        if (uri != null && uri.length() > 0) {
            Pattern pattern = Pattern.compile("^(\\w+):/{2,3}");
            Matcher matcher = pattern.matcher(uri);
            if (matcher.find()) {
                protocol = matcher.group(1);
            }
        }
        if (protocol == null) {
            protocol = PROTOCOL_FILE;// 缺省情况下是个文件
        }
        return protocol;
    }

    /**
     * 通过输入路径打开资源 [assets根目录 |SD卡根目录](此处是静态内部存储) / [assets子目录 |子目录]* / 资源名
     * @param context
     * @param uri asset://子目录/资源名 或者 file://子目录/资源名 或者(默认) 子目录/资源名[或资源绝对路径] 或者 http://net_path/子目录/资源名
     * @return
     */
    public static InputStream open(Context context, String uri) {
        InputStream in = null;
        InputStream is = null;
        String protocol = getProtocol(uri);
        if (protocol.equals(PROTOCOL_ASSET)) {
            String filepath = getPath(uri);
            try {
                is = context.getAssets().open(filepath);
            } catch (IOException ioex) {
                is = null;
            }
        } else if (protocol.equals(PROTOCOL_FILE)) {
            // getPath only strips the "asset" scheme, so a "file://" prefix is removed here before
            // the string is opened as a plain file path.
            String filepath = getPath(uri);
            try {
                if (filepath != null && filepath.startsWith(PROTOCOL_FILE + "://")) {
                    filepath = filepath.substring(PROTOCOL_FILE.length() + 3);
                }
                is = new FileInputStream(filepath);
            } catch (Exception fnfex) {
                is = null;
            }
        } else if (protocol.equals(PROTOCOL_HTTP) || protocol.equals(PROTOCOL_HTTPS)) {
            try {
                // Opens a network connection on the calling thread and blocks until the stream is
                // available.
                URL url = new URL(uri);
                is = url.openStream();
            } catch (Exception e) {
                is = null;
            }
        }
        in = is;
        return in;
    }

    /**
     * 通过输入路径获取路径
     * @param uri uri_path_str
     * @return uri_path_str
     */
    public static String getPath(String uri) {
        String path = null;
        if (uri == null) {
            path = null;
        } else {
            Pattern pattern = Pattern.compile("^(\\w+):/{2,3}(.*)");
            Matcher matcher = pattern.matcher(uri);
            if (matcher.find()) {
                String protocol = matcher.group(1);
                if (protocol.equals(PROTOCOL_ASSET)) {
                    path = matcher.group(2);
                    return path;
                }
            }
            path = uri;
        }
        return path;
    }

    /**
     * 读取输入流中的全部数据
     * @param is 输入流
     * @return 读取到的数据,输入流为null时返回null
     */
    public static byte[] read(InputStream is) {
        byte[] data = null;
        if (is == null) {
            data = null;
        } else {
            // The stream is not closed here. An IOException mid-read returns null, and an empty
            // stream gives an empty array, not null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1 KB chunks into a growing in-memory buffer, so the whole stream must fit
            // in memory.
            byte[] tmps = new byte[1024];
            int readed = 0;
            try {
                while ((readed = is.read(tmps, 0, tmps.length)) != -1) { // EOF
                    bos.write(tmps, 0, readed);
                }
            } catch (IOException e) {
                return null;
            }
            data = bos.toByteArray();
        }
        return data;
    }

    /**
     * 读取文件数据
     * @param file 文件
     * @return 读取到的数据,失败时返回null
     */
    public static byte[] read(File file) {
        byte[] data = null;
        InputStream is = null;
        // A null or missing file gives null without opening anything, and a read error inside
        // read(InputStream) also gives null; once opened, the stream is closed in every case.
        if (file != null && file.exists()) {
            try {
                is = new FileInputStream(file);
                data = read(is);
            } catch (FileNotFoundException ffe) {
                data = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return data;
    }

    /**
     * 将数据写入文件
     * @param file 文件路径
     * @param data 待写入的数据
     * @param offset 从第几个数据开始写入文件
     * @param length 写入数据的个数
     * @return 正确的时候返回true,否则返回false
     */
    public static boolean write(File file, byte[] data, int offset, int length) {
        boolean isOk = false;
        OutputStream os = null;
        // Null or empty data returns false without touching the disk. An existing file is
        // truncated and overwritten, not appended to.
        if (file != null && data != null && data.length > 0) {// 合法性检查
            isOk = true;
            File fdir = null;
            // Directories and the file are created only when the file is missing; if the parent
            // already exists, isOk stays true and createNewFile alone decides.
            if (!file.exists()) {
                fdir = file.getParentFile();
                if (fdir != null && !fdir.exists()) {
                    isOk = fdir.mkdirs();
                }
                if (!isOk) {
                    isOk = false;
                } else {
                    try {
                        isOk = file.createNewFile();
                    } catch (IOException e) {
                        isOk = false;
                    }
                }
            }
            if (isOk) {
                try {
                    os = new FileOutputStream(file);
                    // An offset or length outside data makes write throw
                    // IndexOutOfBoundsException, which is caught as failure; the file can then
                    // remain, empty, after being created or truncated.
                    os.write(data, offset, length);

                    isOk = true;
                } catch (Exception e) {
                    isOk = false;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return isOk;
    }

    public static int copy(InputStream in,OutputStream out){
        int size = 0;
        if (in != null && out != null) {
            byte[] buff = new byte[1024];
            try {
            // size grows only after each write succeeds, so it counts bytes actually written. The
            // loop stops when read returns -1 at end of stream (or 0). An IOException ends it
            // silently, so a partial count comes back with no error signal. Neither stream is
            // closed.
            for(int readed = 0;(readed = in.read(buff)) > 0;size += readed){
                    out.write(buff,0,readed);
                }
            } catch (IOException e) {   
            }
        }
        return size;
    }
    
    /**
     * 将文件拷贝
     * @param src 源文件
     * @param dst 目标文件
     * @return 拷贝的字节数
     */
    public static int copy(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        int size = 0;
        boolean isOk = true;
        if (src != null && dst != null) {
            if (src.exists()) {
                if (!dst.exists()) {
                    File fdir = dst.getParentFile();
                    // A destination with no parent component, such as new File("a.bin"), or a
                    // parent that cannot be made, gives 0 without opening the source. An existing
                    // destination is truncated.
                    if (fdir == null || (!fdir.exists() && !fdir.mkdirs())) {
                        isOk = false;
                    }
                }
                if (isOk) {
                    try {
                        in = new FileInputStream(src);
                        out = new FileOutputStream(dst);
                        // A copy that fails midway returns the bytes already written, and 0 covers
                        // both an empty source and a failure to open either file.
                        size = copy(in,out);
                    } catch (FileNotFoundException e) {
                        size = 0;
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
        return size;
    }
    
    /**
     * 打开文件输出流,文件不存在时先创建
     * @param filepath
     * @return
     */
    public static OutputStream openOutputStream(String filepath) {
        OutputStream os = null;
        if (filepath != null && filepath.length() > 0) {
            File file = new File(filepath);
            os = openOutputStream(file);
        }
        return os;
    }

    public static OutputStream openOutputStream(File file) {
        OutputStream os = null;
        // createFile also succeeds for a path that already exists, so an existing file is opened
        // and truncated. Null is returned if the file cannot be made or opened.
        if (file != null && TVKIOUtil.createFile(file)) {
            try {
                os = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        return os;
    }

    /**
     * 获取文件输入流
     * @param filepath file_path_str
     * @return InputStream:Stream
     */
    public static InputStream openInputStream(String filepath) {
        InputStream is = null;
        if (filepath != null && filepath.length() > 0) {
            File file = new File(filepath);
            is = openInputStream(file);
        }
        return is;
    }

    /**
     * 获取文件输入流
     * @param file 文件
     * @return InputStream:Stream
     */
    public static InputStream openInputStream(File file) {
        InputStream is = null;
        if (file != null) {
            // Unlike openOutputStream, nothing is created here: a missing file gives null.
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        return is;
    }

    /**
     * 建立文件所在文件夹
     * @param file file_object
     * @return 正确执行并且没有出错的时候,返回true,否则返回false
     */
    public static boolean createParentDirectories(File file) {
        boolean result = false;
        if (file != null) {
            File fdir = file.getParentFile();
            // There are three cases. A missing parent is made with mkdirs. A parent that exists as
            // a writable, deletable plain file is deleted and replaced by a directory. Otherwise
            // the result is whether the parent is already a directory. A File with no parent, such
            // as new File("a.txt"), returns false.
            if (fdir != null && !fdir.exists()) {
                result = fdir.mkdirs();
            } else if (fdir != null && 
                    fdir.exists() && 
                    !fdir.isDirectory() && 
                    fdir.canWrite() && 
                    fdir.delete()) {
                result = fdir.mkdirs();
            } else if (fdir != null) {
                result = fdir.isDirectory();
            }
        }
        return result;
    }

    /**
     * 建立文件所在文件夹
     * @param filepath file_path_str
     * @return 正确执行并且没有出错的时候,返回true,否则返回false
     */
    public static boolean createParentDirectories(String filepath) {
        boolean result = false;
        // A null path makes new File throw NullPointerException, while the File overload returns
        // false for null.
        File file = new File(filepath);
        result = createParentDirectories(file);
        return result;
    }

    /**
     * 创建文件
     * @param file
     * @return 文件创建成功时返回true,否则返回false
     */
    public static boolean createFile(File file) {
        boolean result = false;
        if (file != null) {
            // Anything already at the path, file or directory, counts as success and is left
            // untouched. Otherwise parents are made first, and createNewFile returns false if the
            // file appeared in between.
            if (!file.exists()) {
                result = createParentDirectories(file);
                if (result) {
                    try {
                        result = file.createNewFile();
                    } catch (IOException ioex) {
                        result = false;
                    }
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 创建文件
     * @param filepath
     * @return 文件创建成功时返回true,否则返回false
     */
    public static boolean createFile(String filepath) {
        boolean result = false;
        if (filepath != null && filepath.length() > 0) {
            File file = new File(filepath);
            result = createFile(file);
        }
        return result;
    }

    /**
     * 比较2个文件的最后修改时间,返回最新的file
     * @param filePath1 所要比较的文件路径之一
     * @param filePath2 所要比较的文件路径之一
     * @return 最新的文件路径
     */
    public static File compare(File filePath1, File filePath2) {
        File result = null;
        // Rules, in order: a null first argument returns the second as is, even if it is null or
        // missing. A null or missing second returns the first, even if it is missing. If both
        // exist, the later lastModified wins and ties go to the second, e.g. t1=t2=100 returns
        // filePath2. If only the second exists, it is returned.
        if (filePath1 == null) {
            result = filePath2;// 文件1为空,返回文件2
        } else {
            if (filePath2 == null || !filePath2.exists()) {
                result = filePath1;// 文件2为空或不存在,返回文件1
            } else {
                if (filePath1.exists()) {// 文件2，1都存在,比较最后修改时间
                    final long t1 = filePath1.lastModified();
                    final long t2 = filePath2.lastModified();
                    if (t1 > t2) {
                        result = filePath1;
                    } else {
                        result = filePath2;
                    }
                } else {
                    result = filePath2;
                }
            }
        }
        return result;
    }

    /**
     * 递归删除所有文件
     * @param fdir
     */
    public static void recursiveDelete(File fdir) {
        try {
            if (fdir != null && fdir.exists()) {
                if (fdir.isDirectory()) {
                    // Children are removed first because File.delete fails on a non-empty
                    // directory. When listFiles returns null, on an I/O error or without
                    // permission, the directory itself is left in place.
                    File[] children = fdir.listFiles();
                    if (children == null) {
                        return;
                    }
                    for (File child : children) {
                        recursiveDelete(child);
                    }
                }
                // Failed deletes and any exceptions are ignored, so only a later exists() check
                // shows whether anything remains.
                fdir.delete();
            }
        } catch (Exception e) {
        }
    }


    public static boolean isExternalStorageMounted() {
        boolean result = false;

        try {
            // Only the fully mounted state counts. Read-only, removed or shared storage gives
            // false, as does any exception from the query.
            result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
