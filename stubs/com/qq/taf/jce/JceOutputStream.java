// A small replacement of the JCE codec, written from its callers (the beans' writeTo methods):
// writes each field as a head (tag and wire type) followed by its value. The wire format is
// this replacement's own compact tag-type-value layout:
//   head:   one byte, high nibble the tag (15 = the tag follows as a varint), low nibble the type
//   INT     zigzag varint (boolean, byte, short, int, long)
//   FLOAT   4 bytes, DOUBLE 8 bytes (big-endian IEEE 754)
//   STRING  varint length, then the bytes in the stream's encoding
//   BYTES   varint length, then the bytes
//   LIST    varint count, then each element as a field with tag 0
//   MAP     varint count, then each entry as key (tag 0) and value (tag 1)
//   STRUCT  the struct's fields, then an END head
// JceInputStream reads the same layout back.
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int INT = 0;
    static final int FLOAT = 1;
    static final int DOUBLE = 2;
    static final int STRING = 3;
    static final int BYTES = 4;
    static final int LIST = 5;
    static final int MAP = 6;
    static final int STRUCT = 7;
    static final int END = 8;

    private byte[] buf;
    private int len;
    private Charset charset = Charset.forName("UTF-8");

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = new byte[Math.max(capacity, 16)];
    }

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, len);
    }

    public void write(boolean value, int tag) {
        write(value ? 1L : 0L, tag);
    }

    public void write(byte value, int tag) {
        write((long) value, tag);
    }

    public void write(short value, int tag) {
        write((long) value, tag);
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(long value, int tag) {
        writeHead(tag, INT);
        writeVarint((value << 1) ^ (value >> 63));
    }

    public void write(float value, int tag) {
        writeHead(tag, FLOAT);
        writeFixed(Float.floatToIntBits(value), 4);
    }

    public void write(double value, int tag) {
        writeHead(tag, DOUBLE);
        writeFixed(Double.doubleToLongBits(value), 8);
    }

    /** A null string goes out as an empty one, so a required string tag stays readable. */
    public void write(String value, int tag) {
        byte[] bytes = (value == null ? "" : value).getBytes(charset);
        writeHead(tag, STRING);
        writeVarint(bytes.length);
        writeRaw(bytes);
    }

    /** A null array, list, map or struct leaves its tag out. */
    public void write(byte[] value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(tag, BYTES);
        writeVarint(value.length);
        writeRaw(value);
    }

    public void write(JceStruct value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(tag, STRUCT);
        value.writeTo(this);
        writeHead(0, END);
    }

    public <T> void write(Collection<T> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(tag, LIST);
        writeVarint(value.size());
        for (T element : value) {
            write((Object) element, 0);
        }
    }

    public <K, V> void write(Map<K, V> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(tag, MAP);
        writeVarint(value.size());
        for (Map.Entry<K, V> entry : value.entrySet()) {
            write((Object) entry.getKey(), 0);
            write((Object) entry.getValue(), 1);
        }
    }

    /** Writes a boxed number, a string, bytes, a struct, a list or a map by its runtime type. */
    public void write(Object value, int tag) {
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof Number) {
            write(((Number) value).longValue(), tag);
        } else if (value instanceof Character) {
            write((long) ((Character) value).charValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + value.getClass().getName());
        }
    }

    private void writeHead(int tag, int type) {
        if (tag < 0) {
            throw new IllegalArgumentException("negative tag " + tag);
        }
        if (tag < 15) {
            writeByte((tag << 4) | type);
        } else {
            writeByte(0xF0 | type);
            writeVarint(tag);
        }
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    private void writeFixed(long bits, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            writeByte((int) (bits >>> shift));
        }
    }

    private void writeRaw(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buf, len, bytes.length);
        len += bytes.length;
    }

    private void writeByte(int b) {
        ensure(1);
        buf[len++] = (byte) b;
    }

    private void ensure(int more) {
        if (len + more > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + more));
        }
    }
}
