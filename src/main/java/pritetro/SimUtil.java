package pritetro;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * SIM values read from a content table, and the arguments of a reflective call built from a
 * case's parameters.
 */
public class SimUtil {

    /**
     * The Bundle keys of a table read: table uri, value column, slot column, slot offset (added to
     * the SIM id), sort order.
     */
    public static class ParamNameTable {
        public static String[] getKeys(String prefix) {
            return new String[] {prefix + "uri", prefix + "value_column", prefix + "slot_column",
                    prefix + "slot_offset", prefix + "sort_order"};
        }

        public static int[] getTypes() {
            return new int[] {BaseCase.STRING, BaseCase.STRING, BaseCase.STRING, BaseCase.INT, BaseCase.STRING};
        }
    }

    /**
     * The value column of the first row whose slot column is the SIM id plus the offset; null when
     * there is none or the table can't be read.
     */
    public static String readSimValue(Context context, int simId, String uri, String valueColumn, String slotColumn,
            String sortOrder, int slotOffset) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(valueColumn) || TextUtils.isEmpty(slotColumn)) {
            return null;
        }
        QueryCursor cursor = null;
        try {
            cursor = new ContentQueryHelper(context).query(Uri.parse(uri), new String[] {valueColumn},
                    slotColumn + " = ?", new String[] {String.valueOf(simId + slotOffset)}, sortOrder);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * One argument per type ("int", "long", "boolean", else text): from the sources (by the index
     * in values) where from is true, else parsed from the value.
     */
    public static Object[] buildInvokeParams(String[] types, String[] values, boolean[] from, Object[] sources) {
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (from != null && i < from.length && from[i]) {
                params[i] = sources[Integer.parseInt(values[i])];
            } else if ("int".equals(types[i])) {
                params[i] = Integer.valueOf(values[i]);
            } else if ("long".equals(types[i])) {
                params[i] = Long.valueOf(values[i]);
            } else if ("boolean".equals(types[i])) {
                params[i] = Boolean.valueOf(values[i]);
            } else {
                params[i] = values[i];
            }
        }
        return params;
    }
}
