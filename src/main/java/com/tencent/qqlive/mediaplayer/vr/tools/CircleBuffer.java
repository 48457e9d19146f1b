/*
 * Keeps a small ring of reusable frame slots, each holding a decoded YUV420 frame as three tightly
 * packed planes: full-size Y and quarter-size U and V. Each putData overload fills the slot at
 * mPos from software byte arrays, planar ByteBuffers or a hardware decoder buffer, then advances
 * mPos. getData returns the slot written most recently. Slot arrays are reallocated only when
 * frame dimensions change, so a slot is overwritten in place once the writer wraps round to it. A
 * native library loaded at class init splits interleaved UV data when it is available; otherwise a
 * Java loop does it.
 */
package com.tencent.qqlive.mediaplayer.vr.tools;

import android.media.MediaCodecInfo;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CircleBuffer {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "CircleBuffer.java";
    /**
     * Static and shared by every instance; the constructor overwrites it with the ring length, and
     * every index wrap uses it.
     */
    public static int BUFFER_LENGTH = 2;
    /**
     * 优先使用native解yuv包装
     */
    static boolean USE_NATIVE_UNZIP ;
    static{
        try{
            System.loadLibrary("UnzipColor");
            USE_NATIVE_UNZIP = true;
        } catch (Throwable e1) {
            QLogUtil.e(TAG, e1);
            USE_NATIVE_UNZIP = false;
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "loadLibrary failed, use software unpack data");
        }
    }

    List<Data> mEmptyBuffer = new ArrayList<>();
    /**
     * Index of the next slot to write; volatile so a reader thread calling getData sees each
     * advance.
     */
    private volatile int mPos;

    private CircleBuffer(int length) {
        if (length <= 0) {
            length = BUFFER_LENGTH;
        }
        for (int i = 0; i < length; i++) {
            mEmptyBuffer.add(new Data(this));
        }
        // Writes the length back into the shared static, which later modulo steps depend on.
        BUFFER_LENGTH = length;
        mPos = 0;

    }

    public CircleBuffer() {
        this(BUFFER_LENGTH);
    }

    /**
     * 软解码转入YUV数据
     */
    public void putData(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int sliceHeight) {
        Data data = mEmptyBuffer.get(mPos);
        if (data != null) {
            data.setData(y, u, v, width, height, stride, sliceHeight);
            // With a ring of two, mPos goes 0, 1, 0, and so on.
            mPos = (mPos + 1) % BUFFER_LENGTH;
        }

    }

    public void putData(ByteBuffer src, int colorFormat, int width, int height, int stride, int sliceHeight) {
        Data data = mEmptyBuffer.get(mPos);
        if (data != null) {
            data.setData(src, colorFormat, width, height, stride, sliceHeight);
            mPos = (mPos + 1) % BUFFER_LENGTH;
        }
    }

    /**
     * 软解码转入YUV数据
     */
    public void putData(ByteBuffer yByte, ByteBuffer uByte, ByteBuffer vByte, int colorFormat, int width, int height, int stride, int sliceHeight) {
        Data data = mEmptyBuffer.get(mPos);
        if (data != null) {
            data.setData(yByte, uByte, vByte, colorFormat, width, height, stride, sliceHeight);
            mPos = (mPos + 1) % BUFFER_LENGTH;
        }

    }



    public Data getData() {
        // Steps back one slot with wraparound: after writing slot 0, mPos is 1 and (1 - 1 + 2) % 2
        // = 0. Before any write it returns the last slot, whose planes are still null.
        int currentPos = (mPos - 1 + BUFFER_LENGTH) % BUFFER_LENGTH;
        return mEmptyBuffer.get(currentPos);
    }

    public static class Data {
        public int mWidth;
        public int mHeight;
        public int mStride;
        public int mSliceHeight;
        public byte[] yData;
        public byte[] uData;
        public byte[] vData;

        private byte[] semiPlanarTemp;

        private boolean mUsed;
        final CircleBuffer owner;

        public Data(CircleBuffer owner) {
            this.owner = owner;

        }

        public void initSize(int width, int height) {
            // Used by the software paths: assumes no padding, so stride and sliceHeight equal
            // width and height.
            initSize(width, height, width, height);
        }

        public void initSize(int width, int height, int stride, int sliceHeight) {
            // Arrays are kept while all four dimensions match. A 1280x720 frame allocates 921600 Y
            // bytes and 230400 bytes each for U and V.
            if (mWidth != width || mHeight != height || mStride != stride || mSliceHeight != sliceHeight) {
                mWidth = width;
                mHeight = height;
                mStride = stride;
                mSliceHeight = sliceHeight;

                yData = new byte[mWidth * mHeight];
                uData = new byte[mWidth * mHeight >> 2];
                vData = new byte[mWidth * mHeight >> 2];

                // Holds the whole padded interleaved UV plane read from a hardware buffer: half of
                // stride times sliceHeight bytes.
                semiPlanarTemp = new byte[mStride * mSliceHeight >> 1];
            }
        }

        public void use() {
            mUsed = true;
        }

        public boolean isUsed() {
            return mUsed;
        }

        /**
         * 软解码吐出的Y,U,V平面数据,flat planted
         */
        public void setData(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int sliceHeight) {

            initSize(width, height);

            copyPlanarFromByteArray(y, yData, width, height, stride, sliceHeight);
            // Chroma planes use half width, height, stride and slice height, as in 4:2:0 sampling.
            copyPlanarFromByteArray(u, uData, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1);
            copyPlanarFromByteArray(v, vData, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1);

            // A fresh write clears the consumed mark set by use().
            mUsed = false;
        }
        /**
         * 软解码吐出的Y,U,V平面数据,flat planted
         */
        public void setData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int colorFormat, int width, int height, int stride, int sliceHeight) {

            initSize(width, height);

            copyYDataToBuffer(y, 0, width, height, stride, sliceHeight, yData);
            copyYDataToBuffer(u, 0, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, uData);
            copyYDataToBuffer(v, 0, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, vData);

            mUsed = false;
        }

        /**
         * 硬件解码吐出的数据
         */
        public void setData(ByteBuffer src, int colorFormat, int width, int height, int stride, int sliceHeight) {

            // Stride and sliceHeight are recorded here so semiPlanarTemp is sized for the padded
            // layout.
            initSize(width, height, stride, sliceHeight);

            int uOffset;
            int vOffset;
            switch (colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    copyYDataToBuffer(src, 0, width, height, stride, sliceHeight, yData);
                    // In planar layout U follows a padded Y plane of stride * sliceHeight bytes,
                    // and V follows a quarter of that later. With stride 1280 and slice height
                    // 736, U starts at 942080 and V at 1177600.
                    uOffset = stride * sliceHeight;
                    copyYDataToBuffer(src, uOffset, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, uData);
                    vOffset = stride * sliceHeight * 5 >> 2;
                    copyYDataToBuffer(src, vOffset, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, vData);
                    // reset to 0
                    src.position(0);
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                // Two further raw format values take the same semi-planar path.
                case 2141391876:
                case 25:
                    // process y
                    copyYDataToBuffer(src, 0, width, height, stride, sliceHeight, yData);
                    // The UV plane is taken to start after sliceHeight rows only when the height
                    // is a multiple of 16. Height 720 uses stride * sliceHeight, while 1080
                    // (remainder 8) uses stride * 1080.
                    if (height % 16 == 0) {
                        uOffset = stride * sliceHeight;
                    } else {
                        uOffset = stride * height;
                    }
                    // copy u,v
                    src.position(uOffset);
                    // Needs stride * sliceHeight / 2 bytes from uOffset; a shorter buffer makes
                    // the ByteBuffer read throw.
                    src.get(semiPlanarTemp, 0, stride * sliceHeight >> 1);
                    // Width stays whole because each row holds width bytes of U,V pairs; only the
                    // row counts are halved.
                    unzipUVPackaged(semiPlanarTemp, uData, vData, width, height >> 1, stride, sliceHeight >> 1);
                    // reset to 0
                    src.position(0);
                    break;
                default:
                    // The slot's mUsed flag is left unchanged when this throws.
                    throw new RuntimeException("Hardware color format unsupported : " + colorFormat);
            }
            mUsed = false;

        }
        /**
         * A null source or destination is skipped silently. Unpadded data is copied in one block;
         * otherwise each row copies width bytes and drops the stride padding.
         */
        private void copyPlanarFromByteArray(byte[] src, byte[] dst, int width, int height, int stride, int slice_height) {
            if (src == null || dst == null) {
                return;
            }
            if (width == stride && height == slice_height) {
                System.arraycopy(src, 0, dst, 0, width * height);
            } else {
                for (int row = 0; row < height; row++) {
                    System.arraycopy(src, row * stride, dst, row * width, width);
                }
            }
        }

        /**
         * Moves the buffer position to the offset and leaves it after the last byte read. Padded
         * input is read row by row through a temporary row array, since each row starts at offset
         * + row * stride.
         */
        private void copyYDataToBuffer(ByteBuffer src, int offet, int width, int height, int stride, int sliceHeight, byte[] dst) {
            if (src == null || dst == null) {
                return;
            }
            src.position(offet);
            if (width == stride && height == sliceHeight) {
                src.get(dst, 0, width * height);
            } else {
                byte[] tmp = new byte[width];
                for (int row = 0; row < height; row++) {
                    src.position(offet + row * stride);
                    src.get(tmp, 0, width);
                    System.arraycopy(tmp, 0, dst, row * width, width);
                }
            }
        }

        /**
         * copy from src to dst1 and dst2 when deal with SemiPlanar
         */
        private void unzipUVPackaged(byte[] src, byte[] dst1, byte[] dst2, int width, int height, int stride, int sliceHeight) {
            // Rejects missing arrays and any row or plane length shorter than the data it must
            // hold.
            if (src == null || dst1 == null || dst2 == null || stride < width || sliceHeight < height) {
                throw new RuntimeException("unzipUVPackaged error, param Exception");
            }
            if(USE_NATIVE_UNZIP){
                /**
                 * 使用native实现
                 */
                owner.unzipUVPackagedData(src, 0, dst1, dst2,src.length, width, height, stride, sliceHeight);
            }else{
                /**
                 * 使用java实现
                 */
                int dst_offet = 0;
                int src_offeset = 0;
                // Each pass splits 4 UV pairs, 8 source bytes; the pairs left over are split one
                // at a time.
                if (width == stride) {
                    // With no row padding the rows are contiguous, so width * height bytes hold
                    // width * height / 2 pairs. At width 1280 and height 360 that is 460800 bytes,
                    // which is 57600 unrolled passes with no remainder. Padding rows past height
                    // are not read.
                    int loopSize = width * height;
                    int i = 0;
                    for (; i + 8 <= loopSize; ) {
                        dst1[dst_offet] = src[src_offeset++];
                        dst2[dst_offet] = src[src_offeset++];

                        dst1[++dst_offet] = src[src_offeset++];
                        dst2[dst_offet] = src[src_offeset++];

                        dst1[++dst_offet] = src[src_offeset++];
                        dst2[dst_offet] = src[src_offeset++];

                        dst1[++dst_offet] = src[src_offeset++];
                        dst2[dst_offet] = src[src_offeset++];
                        dst_offet++;

                        i += 8;
                    }
                    // Splits the pairs left after the unrolled passes; with an odd byte count the
                    // final lone byte is not copied.
                    for (; i + 1 < loopSize; i += 2) {
                        dst1[dst_offet] = src[src_offeset++];
                        dst2[dst_offet++] = src[src_offeset++];
                    }
                } else {
                    int src_moved;
                    for (int y = 0; y < height; y++) {
                        // Each row starts at its padded offset; x steps by two over width bytes,
                        // giving width / 2 pairs per row.
                        src_moved = y * stride;
                        // each row holds interleaved U,V pairs
                        for (int x = 0; x < width; x += 2) {
                            dst1[dst_offet] = src[src_moved + x];
                            dst2[dst_offet++] = src[src_moved + x + 1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented in the UnzipColor library and reached through a slot's owner buffer; it is
     * called only when that library loaded.
     */
    final native void unzipUVPackagedData(byte[] src, int offset, byte[] dst1, byte[] dst2,int src_len,
                                                 int width, int height, int stride, int sliceHeight);
}
