package com.tencent.synopsis.component.hippy.c;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * Installs downloaded packages: a full package is put in place as the bundle; a patch is applied
 * to the installed bundle. A patch is "BSDIFF40", then three 8-byte numbers (control block length,
 * diff block length, new file length) and the control, diff and extra blocks, each gzip packed.
 * The control block holds triples (bytes to add from diff, bytes to copy from extra, seek in the
 * old file).
 */
class PatchUtils {

    static File resolveFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * Puts the full package at targetPath, replacing what was there.
     */
    static boolean applyPatch(String packagePath, String targetPath) {
        File tmp = new File(targetPath + ".tmp");
        try (InputStream is = new FileInputStream(packagePath); OutputStream os = new FileOutputStream(tmp)) {
            HttpUtils.copy(is, os);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        File target = new File(targetPath);
        target.delete();
        return tmp.renameTo(target);
    }

    static boolean applyDiff(String oldPath, String patchPath, String newPath) {
        try {
            byte[] patch = readAll(new FileInputStream(patchPath));
            if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
                return false;
            }
            long ctrlLen = offtin(patch, 8);
            long diffLen = offtin(patch, 16);
            long newSize = offtin(patch, 24);
            if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) {
                return false;
            }
            DataInputStream ctrl = block(patch, 32, (int) ctrlLen);
            DataInputStream diff = block(patch, 32 + (int) ctrlLen, (int) diffLen);
            DataInputStream extra = block(patch, 32 + (int) (ctrlLen + diffLen),
                    patch.length - 32 - (int) (ctrlLen + diffLen));
            byte[] old;
            try (RandomAccessFile f = new RandomAccessFile(oldPath, "r")) {
                old = new byte[(int) f.length()];
                f.readFully(old);
            }
            byte[] out = new byte[(int) newSize];
            byte[] triple = new byte[24];
            int newPos = 0;
            long oldPos = 0;
            while (newPos < newSize) {
                ctrl.readFully(triple);
                long add = offtin(triple, 0);
                long copy = offtin(triple, 8);
                long seek = offtin(triple, 16);
                if (add < 0 || copy < 0 || newPos + add + copy > newSize) {
                    return false;
                }
                diff.readFully(out, newPos, (int) add);
                for (int i = 0; i < add; i++) {
                    long o = oldPos + i;
                    if (o >= 0 && o < old.length) {
                        out[newPos + i] += old[(int) o];
                    }
                }
                newPos += add;
                oldPos += add;
                extra.readFully(out, newPos, (int) copy);
                newPos += copy;
                oldPos += seek;
            }
            try (OutputStream os = new FileOutputStream(newPath)) {
                os.write(out);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            new File(newPath).delete();
            return false;
        }
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        return new DataInputStream(new GZIPInputStream(new java.io.ByteArrayInputStream(patch, offset, length)));
    }

    /** bsdiff's sign-magnitude little-endian 8-byte number. */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            HttpUtils.copy(is, bos);
            return bos.toByteArray();
        } finally {
            is.close();
        }
    }
}
