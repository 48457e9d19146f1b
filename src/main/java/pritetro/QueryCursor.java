package pritetro;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * The rows a case's query found.
 */
public class QueryCursor extends CursorWrapper {
    public QueryCursor(Cursor cursor) {
        super(cursor);
    }
}
