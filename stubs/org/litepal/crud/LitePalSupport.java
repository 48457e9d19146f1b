/*
 * Replacement for LitePal's model base class (LitePal is not served by the registry): a model's
 * non-static fields are the columns of the table named after its class; save inserts a new row or
 * updates the row the object came from.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.util.concurrent.Callable;

public class LitePalSupport {
    /** The row id, 0 while the object is not saved. */
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            synchronized (LitePal.class) {
                String table = LitePal.tableFor(getClass());
                ContentValues values = LitePal.valuesOf(this);
                if (baseObjId > 0 && LitePal.getDatabase().update(table, values, "id = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
                long id = LitePal.getDatabase().insert(table, null, values);
                if (id > 0) {
                    baseObjId = id;
                }
                return id > 0;
            }
        } catch (RuntimeException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save();
            }
        });
    }
}
