// A small replacement of the JCE codec, written from its callers (the beans' readFrom methods):
// reads back, field by field, what JceOutputStream writes (the layout is described there). Each
// read looks its tag up in the current struct; an absent optional tag gives the caller's
// default, an absent required tag throws JceDecodeException. Lists, maps and structs are
// decoded after the caller's template: a struct instance, or a list or map holding one sample
// element (key and value) of the types to build.
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JceInputStream {
    private static final int INT = JceOutputStream.INT;
    private static final int FLOAT = JceOutputStream.FLOAT;
    private static final int DOUBLE = JceOutputStream.DOUBLE;
    private static final int STRING = JceOutputStream.STRING;
    private static final int BYTES = JceOutputStream.BYTES;
    private static final int LIST = JceOutputStream.LIST;
    private static final int MAP = JceOutputStream.MAP;
    private static final int STRUCT = JceOutputStream.STRUCT;
    private static final int END = JceOutputStream.END;

    private final byte[] buf;
    private int pos;
    /** Where the fields of the struct being read begin; tags are looked up from there. */
    private int scopeStart;
    private Charset charset = Charset.forName("UTF-8");

    /** Tag and type of the last head read by readHead. */
    private int headTag;
    private int headType;

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int offset) {
        buf = data == null ? new byte[0] : data;
        pos = offset;
        scopeStart = offset;
    }

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    public boolean read(boolean value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readLong(tag) != 0 : value;
    }

    public byte read(byte value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (byte) readLong(tag) : value;
    }

    public short read(short value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) readLong(tag) : value;
    }

    public int read(int value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readLong(tag) : value;
    }

    public long read(long value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readLong(tag) : value;
    }

    public float read(float value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (float) readDouble(tag) : value;
    }

    public double read(double value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readDouble(tag) : value;
    }

    /** An absent optional string gives null. */
    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStringValue(tag) : null;
    }

    public String read(String value, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStringValue(tag) : value;
    }

    public byte[] read(byte[] value, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return value;
        }
        expect(BYTES, tag);
        return readRaw(readLength());
    }

    /** Builds a new struct of the template's class; an absent optional struct gives null. */
    public JceStruct read(JceStruct template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return (JceStruct) readValue(template, tag);
    }

    /**
     * Reads a list, map, string, byte array, boxed number or struct shaped after the template;
     * an absent optional tag gives null.
     */
    public <T> Object read(T template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return readValue(template, tag);
    }

    /** Finds the tag in the current struct and leaves the position after its head. */
    private boolean find(int tag, boolean isRequire) {
        int from = pos;
        if (scan(from, Integer.MAX_VALUE, tag) || scan(scopeStart, from, tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required tag " + tag + " is missing");
        }
        return false;
    }

    private boolean scan(int from, int until, int tag) {
        pos = from;
        while (pos < until && pos < buf.length) {
            readHead();
            if (headType == END) {
                break;
            }
            if (headTag == tag) {
                return true;
            }
            skipValue(headType);
        }
        pos = from;
        return false;
    }

    private Object readValue(Object template, int tag) {
        if (template instanceof JceStruct) {
            expect(STRUCT, tag);
            JceStruct struct = newInstance((JceStruct) template);
            readStruct(struct);
            return struct;
        }
        if (template instanceof Boolean) {
            return readLong(tag) != 0;
        }
        if (template instanceof Byte) {
            return (byte) readLong(tag);
        }
        if (template instanceof Short) {
            return (short) readLong(tag);
        }
        if (template instanceof Integer) {
            return (int) readLong(tag);
        }
        if (template instanceof Long) {
            return readLong(tag);
        }
        if (template instanceof Float) {
            return (float) readDouble(tag);
        }
        if (template instanceof Double) {
            return readDouble(tag);
        }
        if (template instanceof String) {
            return readStringValue(tag);
        }
        if (template instanceof byte[]) {
            expect(BYTES, tag);
            return readRaw(readLength());
        }
        if (template instanceof Collection) {
            expect(LIST, tag);
            Collection<?> sample = (Collection<?>) template;
            Object element = sample.isEmpty() ? null : sample.iterator().next();
            @SuppressWarnings("unchecked")
            Collection<Object> list = newCollection(sample);
            for (int i = readLength(); i > 0; i--) {
                readHead();
                list.add(readValue(element, 0));
            }
            return list;
        }
        if (template instanceof Map) {
            expect(MAP, tag);
            Map<?, ?> sample = (Map<?, ?>) template;
            Map.Entry<?, ?> entry = sample.isEmpty() ? null : sample.entrySet().iterator().next();
            @SuppressWarnings("unchecked")
            Map<Object, Object> map = newMap(sample);
            for (int i = readLength(); i > 0; i--) {
                readHead();
                Object key = readValue(entry == null ? null : entry.getKey(), 0);
                readHead();
                Object value = readValue(entry == null ? null : entry.getValue(), 1);
                map.put(key, value);
            }
            return map;
        }
        return readAny(tag);
    }

    /** Without a template the value is built from its wire type alone. */
    private Object readAny(int tag) {
        switch (headType) {
            case INT:
                return readLong(tag);
            case FLOAT:
            case DOUBLE:
                return readDouble(tag);
            case STRING:
                return readStringValue(tag);
            case BYTES:
                return readRaw(readLength());
            case LIST:
                return readValue(new ArrayList<Object>(), tag);
            case MAP:
                return readValue(new HashMap<Object, Object>(), tag);
            default:
                throw new JceDecodeException("tag " + tag + " holds a struct of unknown type");
        }
    }

    /** Reads the nested struct's fields, then moves past whatever the struct holds beyond them. */
    private void readStruct(JceStruct struct) {
        int outerScope = scopeStart;
        scopeStart = pos;
        struct.readFrom(this);
        while (true) {
            if (pos >= buf.length) {
                throw new JceDecodeException("struct not closed");
            }
            readHead();
            if (headType == END) {
                break;
            }
            skipValue(headType);
        }
        scopeStart = outerScope;
    }

    private void skipValue(int type) {
        switch (type) {
            case INT:
                readVarint();
                break;
            case FLOAT:
                skip(4);
                break;
            case DOUBLE:
                skip(8);
                break;
            case STRING:
            case BYTES:
                skip(readLength());
                break;
            case LIST:
                for (int i = readLength(); i > 0; i--) {
                    readHead();
                    skipValue(headType);
                }
                break;
            case MAP:
                for (int i = readLength() * 2; i > 0; i--) {
                    readHead();
                    skipValue(headType);
                }
                break;
            case STRUCT:
                while (true) {
                    readHead();
                    if (headType == END) {
                        break;
                    }
                    skipValue(headType);
                }
                break;
            default:
                throw new JceDecodeException("unknown wire type " + type);
        }
    }

    private void readHead() {
        int b = readByte();
        headType = b & 0x0F;
        headTag = (b >> 4) & 0x0F;
        if (headTag == 15) {
            headTag = (int) readVarint();
        }
    }

    private void expect(int type, int tag) {
        if (headType != type) {
            throw new JceDecodeException("tag " + tag + " holds wire type " + headType
                    + ", expected " + type);
        }
    }

    private long readLong(int tag) {
        expect(INT, tag);
        long raw = readVarint();
        return (raw >>> 1) ^ -(raw & 1);
    }

    private double readDouble(int tag) {
        switch (headType) {
            case FLOAT:
                return Float.intBitsToFloat((int) readFixed(4));
            case DOUBLE:
                return Double.longBitsToDouble(readFixed(8));
            case INT:
                return readLong(tag);
            default:
                throw new JceDecodeException("tag " + tag + " holds no number");
        }
    }

    private String readStringValue(int tag) {
        expect(STRING, tag);
        return new String(readRaw(readLength()), charset);
    }

    private long readVarint() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new JceDecodeException("malformed varint");
    }

    private int readLength() {
        long n = readVarint();
        if (n < 0 || n > buf.length - pos) {
            throw new JceDecodeException("bad length " + n);
        }
        return (int) n;
    }

    private long readFixed(int bytes) {
        long bits = 0;
        for (int i = 0; i < bytes; i++) {
            bits = (bits << 8) | readByte();
        }
        return bits;
    }

    private byte[] readRaw(int n) {
        if (n > buf.length - pos) {
            throw new JceDecodeException("data ends early");
        }
        byte[] out = new byte[n];
        System.arraycopy(buf, pos, out, 0, n);
        pos += n;
        return out;
    }

    private void skip(int n) {
        if (n > buf.length - pos) {
            throw new JceDecodeException("data ends early");
        }
        pos += n;
    }

    private int readByte() {
        if (pos >= buf.length) {
            throw new JceDecodeException("data ends early");
        }
        return buf[pos++] & 0xFF;
    }

    private static JceStruct newInstance(JceStruct template) {
        try {
            return template.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + template.getClass().getName());
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Collection newCollection(Collection<?> sample) {
        try {
            return sample.getClass().newInstance();
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Map newMap(Map<?, ?> sample) {
        try {
            return sample.getClass().newInstance();
        } catch (Exception e) {
            return new HashMap();
        }
    }
}
