package pritetro;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a content provider table (such as the SIM info table) for the cases.
 */
public class ContentQueryHelper {
    private final Context context;

    public ContentQueryHelper(Context context) {
        this.context = context;
    }

    /**
     * The rows, or null when the provider gives none.
     */
    public QueryCursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        return cursor == null ? null : new QueryCursor(cursor);
    }
}
