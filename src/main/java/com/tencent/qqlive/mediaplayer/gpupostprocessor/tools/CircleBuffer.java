/*
 * Keeps a fixed ring of reusable frame slots, each holding one YUV 4:2:0 frame as three tightly
 * packed planes (Y, U, V). Each putData overload copies an incoming frame into the slot at mPos
 * and then advances mPos, wrapping at BUFFER_LENGTH. getData returns the slot just before mPos,
 * which is the most recently filled one once a frame has been put. While copying, a slot drops row
 * padding (stride and slice height) and splits interleaved chroma, using the native routine if the
 * library loaded when the class was initialised and a Java loop otherwise.
 */
package com.tencent.qqlive.mediaplayer.gpupostprocessor.tools;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CircleBuffer {
    private static final String FILE_NAME = "CircleBuffer.java";
    private static final String TAG = "MediaPlayerMgr";
    static boolean USE_NATIVE_UNZIP = true;

    static {
        // Library loading runs once per class load, and the result decides which chroma-splitting
        // path every slot takes later.
        try {
            System.loadLibrary("UnzipColor");
            USE_NATIVE_UNZIP = true;
        } catch (Throwable th) {
            QLogUtil.e(TAG, th);
            USE_NATIVE_UNZIP = false;
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "loadLibrary failed, use software unpack data");
        }
    }

    /**
     * The constructor overwrites this static with the actual ring size, and the modulo in putData
     * and getData reads it, so the last constructed instance sets the wrap length for all
     * instances.
     */
    public static int BUFFER_LENGTH = 2;
    /**
     * Index of the slot the next putData writes; always kept in the range 0 to BUFFER_LENGTH - 1.
     */
    private volatile int mPos;
    /**
     * All slots are created up front in the constructor and the list is not resized afterwards, so
     * slots and their arrays are reused frame after frame.
     */
    List<Data> mEmptyBuffer = new ArrayList();

    private CircleBuffer(int iLength) {
        // A zero or negative length falls back to the current static BUFFER_LENGTH.
        int i = iLength <= 0 ? BUFFER_LENGTH : iLength;
        for (int i2 = 0; i2 < i; i2++) {
            this.mEmptyBuffer.add(new Data(this));
        }
        BUFFER_LENGTH = i;
        this.mPos = 0;
    }

    public CircleBuffer() {
        this(BUFFER_LENGTH);
    }

    /**
     * Frame given as three separate byte arrays; chroma planes are assumed to have half the width,
     * height, stride and slice height of the luma plane.
     */
    public void putData(byte[] yData, byte[] uData, byte[] vData, int nWidth, int nHeight, int nStride, int nSliceHeight) {
        Data tempData = this.mEmptyBuffer.get(this.mPos);
        if (tempData != null) {
            tempData.setData(yData, uData, vData, nWidth, nHeight, nStride, nSliceHeight);
            // With two slots, mPos goes 0, 1, 0, 1, so the oldest frame is overwritten. If setData
            // throws, mPos does not move and the same slot is retried next time.
            this.mPos = (this.mPos + 1) % BUFFER_LENGTH;
        }
    }

    /**
     * Frame given as one buffer whose layout is chosen by nColorFormat (see Data.setData).
     */
    public void putData(ByteBuffer mOutBuffer, int nColorFormat, int nWidth, int nHeight, int nStride, int nSliceHeight) {
        Data tempData = this.mEmptyBuffer.get(this.mPos);
        if (tempData != null) {
            tempData.setData(mOutBuffer, nColorFormat, nWidth, nHeight, nStride, nSliceHeight);
            this.mPos = (this.mPos + 1) % BUFFER_LENGTH;
        }
    }

    public void putData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int nColorFormat, int nWidth, int nHeight, int nStride, int nSliceHeight) {
        Data tempData = this.mEmptyBuffer.get(this.mPos);
        if (tempData != null) {
            tempData.setData(yBuffer, uBuffer, vBuffer, nColorFormat, nWidth, nHeight, nStride, nSliceHeight);
            this.mPos = (this.mPos + 1) % BUFFER_LENGTH;
        }
    }

    public Data getData() {
        // Adding BUFFER_LENGTH before the modulo keeps the operand non-negative, because Java's %
        // keeps the sign of a negative left side. For example, with mPos 0 and length 2, (0 - 1 +
        // 2) % 2 = 1, the last slot.
        return this.mEmptyBuffer.get(((this.mPos - 1) + BUFFER_LENGTH) % BUFFER_LENGTH);
    }

    /**
     * Native counterpart of the Java chroma split, called only from Data.unzipUVPackaged when
     * USE_NATIVE_UNZIP is true.
     */
    final native void unzipUVPackagedData(byte[] bArr, int i, byte[] bArr2, byte[] bArr3, int i2, int i3, int i4, int i5, int i6);

    /**
     * One ring slot. The public plane arrays hold width*height luma bytes and a quarter of that
     * for each chroma plane, without padding.
     */
    public static class Data {
        public int mHeight;
        public int mSliceHeight;
        public int mStride;
        /**
         * Cleared by every setData and set only by use(), so a reader can tell whether it has
         * already consumed the current frame.
         */
        private boolean mUsed;
        public int mWidth;
        /**
         * Scratch array for the interleaved chroma block read out of a ByteBuffer before it is
         * split.
         */
        private byte[] semiPlanarTemp;
        final CircleBuffer owner;
        public byte[] uData;
        public byte[] vData;
        public byte[] yData;

        public Data(CircleBuffer outer) {
            this.owner = outer;
        }

        /**
         * Passing width and height as stride and slice height as well means the stored stride
         * equals the width for the two planar setData overloads.
         */
        public void initSize(int mWidth, int mHeight) {
            initSize(mWidth, mHeight, mWidth, mHeight);
        }

        public void initSize(int mWidth, int mHeight, int mStride, int mSliceHeight) {
            // Arrays are reallocated only when one of the four sizes changes. For example,
            // 1280x720 gives Y 921600 bytes, U and V 230400 bytes each, and semiPlanarTemp
            // (stride*sliceHeight)/2 bytes.
            if (this.mWidth != mWidth || this.mHeight != mHeight || this.mStride != mStride || this.mSliceHeight != mSliceHeight) {
                this.mWidth = mWidth;
                this.mHeight = mHeight;
                this.mStride = mStride;
                this.mSliceHeight = mSliceHeight;
                this.yData = new byte[(mWidth * mHeight)];
                this.uData = new byte[((mWidth * mHeight) >> 2)];
                this.vData = new byte[((mWidth * mHeight) >> 2)];
                this.semiPlanarTemp = new byte[((mStride * mSliceHeight) >> 1)];
            }
        }

        public void use() {
            this.mUsed = true;
        }

        public boolean isUsed() {
            return this.mUsed;
        }

        public void setData(byte[] data, byte[] data2, byte[] data3, int nWidth, int nHeight, int nStride, int nSliceHeight) {
            initSize(nWidth, nHeight);
            copyPlanarFromByteArray(data, this.yData, nWidth, nHeight, nStride, nSliceHeight);
            // Chroma rows are half-size in every dimension, for example stride 1280 becomes 640
            // and 720 rows become 360.
            copyPlanarFromByteArray(data2, this.uData, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1);
            copyPlanarFromByteArray(data3, this.vData, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1);
            this.mUsed = false;
        }

        public void setData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int nColorFormat, int nWidth, int nHeight, int nStride, int nSliceHeight) {
            initSize(nWidth, nHeight);
            copyYDataToBuffer(yBuffer, 0, nWidth, nHeight, nStride, nSliceHeight, this.yData);
            copyYDataToBuffer(uBuffer, 0, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1, this.uData);
            copyYDataToBuffer(vBuffer, 0, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1, this.vData);
            this.mUsed = false;
        }

        public void setData(ByteBuffer mOutBuffer, int nColorFormat, int nWidth, int nHeight, int nStride, int nSliceHeight) {
            // The four-argument form records stride and slice height so that semiPlanarTemp is
            // sized for the padded chroma block read below.
            initSize(nWidth, nHeight, nStride, nSliceHeight);
            switch (nColorFormat) {
                // Planar layout: Y starts at 0, U at stride*sliceHeight, and V a quarter further
                // on. For example, with stride 1280 and slice height 720, U starts at 921600 and V
                // at 1152000.
                case 19:
                    copyYDataToBuffer(mOutBuffer, 0, nWidth, nHeight, nStride, nSliceHeight, this.yData);
                    mOutBuffer.position(nStride * nSliceHeight);
                    copyYDataToBuffer(mOutBuffer, nStride * nSliceHeight, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1, this.uData);
                    copyYDataToBuffer(mOutBuffer, (nStride * nSliceHeight) * 5 >> 2, nWidth >> 1, nHeight >> 1, nStride >> 1, nSliceHeight >> 1, this.vData);
                    // Rewinds the buffer so the caller gets it back positioned at the start.
                    mOutBuffer.position(0);
                    break;
                // Semi-planar layout: the Y plane is followed by one block of interleaved U/V
                // bytes.
                case 21:
                case 2141391876:
                    copyYDataToBuffer(mOutBuffer, 0, nWidth, nHeight, nStride, nSliceHeight, this.yData);
                    // The chroma block starts after the padded slice when the height is a multiple
                    // of 16, and directly after the visible rows otherwise. For example, height
                    // 1080 (1080 % 16 = 8) starts chroma at 1080*stride.
                    if (nHeight % 16 == 0) {
                        mOutBuffer.position(nStride * nSliceHeight);
                    } else {
                        mOutBuffer.position(nHeight * nStride);
                    }
                    // Needs (stride*sliceHeight)/2 bytes remaining from this position, or
                    // ByteBuffer.get throws BufferUnderflowException.
                    mOutBuffer.get(this.semiPlanarTemp, 0, (nStride * nSliceHeight) >> 1);
                    // Row count is halved because there is one interleaved row per two luma rows.
                    // Width stays whole because each interleaved row holds nWidth bytes, which is
                    // nWidth/2 U/V pairs.
                    unzipUVPackaged(this.semiPlanarTemp, this.uData, this.vData, nWidth, nHeight >> 1, nStride, nSliceHeight >> 1);
                    mOutBuffer.position(0);
                    break;
                case 25:
                    copyYDataToBuffer(mOutBuffer, 0, nWidth, nHeight, nStride, nSliceHeight, this.yData);
                    if (nHeight % 16 == 0) {
                        mOutBuffer.position(nStride * nSliceHeight);
                    } else {
                        mOutBuffer.position(nHeight * nStride);
                    }
                    mOutBuffer.get(this.semiPlanarTemp, 0, (nStride * nSliceHeight) >> 1);
                    unzipUVPackaged(this.semiPlanarTemp, this.uData, this.vData, nWidth, nHeight >> 1, nStride, nSliceHeight >> 1);
                    mOutBuffer.position(0);
                    break;
                default:
                    // initSize has already run, so the arrays may have been reallocated, and mUsed
                    // keeps its previous value.
                    throw new RuntimeException("Hardware color format unsupported : " + nColorFormat);
            }
            this.mUsed = false;
        }

        private void copyPlanarFromByteArray(byte[] srcData, byte[] desData, int nWidth, int nHeight, int nStride, int nSliceHeight) {
            // A null source or destination copies nothing and leaves the destination unchanged.
            if (srcData != null && desData != null) {
                if (nWidth == nStride && nHeight == nSliceHeight) {
                    System.arraycopy(srcData, 0, desData, 0, nWidth * nHeight);
                    return;
                }
                for (int i = 0; i < nHeight; i++) {
                    // Row i is read from offset i*stride and written at i*width, which drops the
                    // stride padding.
                    System.arraycopy(srcData, i * nStride, desData, i * nWidth, nWidth);
                }
            }
        }

        private void copyYDataToBuffer(ByteBuffer srcBuff, int buffIndexOffset, int nWidth, int nHeight, int nStride, int nSliceHeight, byte[] data) {
            if (srcBuff != null && data != null) {
                // Offsets are absolute from the start of the buffer, and the buffer's position is
                // left after the last byte read.
                srcBuff.position(buffIndexOffset);
                if (nWidth == nStride && nHeight == nSliceHeight) {
                    srcBuff.get(data, 0, nWidth * nHeight);
                    return;
                }
                byte[] yYarray = new byte[nWidth];
                for (int i = 0; i < nHeight; i++) {
                    // For example, with offset 921600 and stride 640, row 3 is read from 921600 +
                    // 1920.
                    srcBuff.position((i * nStride) + buffIndexOffset);
                    srcBuff.get(yYarray, 0, nWidth);
                    System.arraycopy(yYarray, 0, data, i * nWidth, nWidth);
                }
            }
        }

        // Splits interleaved UV samples into separate U and V planes.
        private void unzipUVPackaged(byte[] interleavedBuffer, byte[] uData, byte[] vData, int nWidth, int is_compatible_width, int nStride, int nSliceHeight) {
            // Fails when a row would be wider than its stride or when there are more rows than the
            // slice height holds.
            if (interleavedBuffer == null || uData == null || vData == null || nStride < nWidth || nSliceHeight < is_compatible_width) {
                throw new RuntimeException("unzipUVPackaged error, param Exception");
            } else if (CircleBuffer.USE_NATIVE_UNZIP) {
                this.owner.unzipUVPackagedData(interleavedBuffer, 0, uData, vData, interleavedBuffer.length, nWidth, is_compatible_width, nStride, nSliceHeight);
            } else if (nWidth == nStride) {
                // With no padding the block is one run, for example width 1280 and 360 rows gives
                // 460800 bytes, which become 230400 U and 230400 V samples.
                int count = nWidth * is_compatible_width;
                int tempindex = 0;
                int tempindex2 = 0;
                // Unrolled loop that splits four U/V pairs (eight bytes) per pass, with tempindex
                // as the read position and tempindex2 as the write position.
                while (tempindex + 8 <= count) {
                    int tempindex3 = tempindex + 1;
                    uData[tempindex2] = interleavedBuffer[tempindex];
                    int tempindex4 = tempindex3 + 1;
                    vData[tempindex2] = interleavedBuffer[tempindex3];
                    int tempindex5 = tempindex4 + 1;
                    uData[tempindex2 + 1] = interleavedBuffer[tempindex4];
                    int tempindex6 = tempindex5 + 1;
                    vData[tempindex2 + 1] = interleavedBuffer[tempindex5];
                    int tempindex7 = tempindex6 + 1;
                    uData[tempindex2 + 2] = interleavedBuffer[tempindex6];
                    int tempindex8 = tempindex7 + 1;
                    vData[tempindex2 + 2] = interleavedBuffer[tempindex7];
                    int tempindex9 = tempindex8 + 1;
                    uData[tempindex2 + 3] = interleavedBuffer[tempindex8];
                    tempindex = tempindex9 + 1;
                    vData[tempindex2 + 3] = interleavedBuffer[tempindex9];
                    tempindex2 += 4;
                }
                // Splits the pairs left over after the last full group of eight; a single trailing
                // byte, if any, is not copied.
                while (tempindex + 1 < count) {
                    uData[tempindex2] = interleavedBuffer[tempindex];
                    vData[tempindex2] = interleavedBuffer[tempindex + 1];
                    tempindex += 2;
                    tempindex2++;
                }
            } else {
                int tempindex9 = 0;
                // Each padded row starts at i*stride and nWidth bytes are split from it, while
                // tempindex9 keeps counting so the output planes stay unpadded.
                for (int i = 0; i < is_compatible_width; i++) {
                    int tempindex10 = i * nStride;
                    int tempindex11 = 0;
                    while (tempindex11 < nWidth) {
                        int tempindex12 = tempindex11 + 1;
                        uData[tempindex9] = interleavedBuffer[tempindex11 + tempindex10];
                        tempindex11 = tempindex12 + 1;
                        vData[tempindex9] = interleavedBuffer[tempindex12 + tempindex10];
                        tempindex9++;
                    }
                }
            }
        }
    }
}
