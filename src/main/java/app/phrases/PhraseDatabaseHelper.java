/*
 * Holds a context and a database handle that callers open, use and close themselves; it opens
 * nothing on its own.
 */
package app.phrases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PhraseDatabaseHelper {

    public Context context;

    public SQLiteDatabase database = null;

    public PhraseDatabaseHelper(Context context) {
        this.context = context;
    }
}
