/*
 * Shadows SQLiteDatabase so that each rawQuery call first adds its SQL text to a static list and
 * then runs the real query.
 */
package testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Records the SQL of each query the app's database manager runs, then runs it. Use it with
 * {@code @Config(shadows = SqlLog.class)}.
 */
@Implements(SQLiteDatabase.class)
public class SqlLog {
    /**
     * Static and shared by every database and test; nothing in this class clears it.
     */
    public static final List<String> queries = new ArrayList<>();

    @RealObject
    SQLiteDatabase database;

    @Implementation
    protected Cursor rawQuery(String sql, String[] args) {
        queries.add(sql);
        // The @Direct reflector calls the real SQLiteDatabase method and bypasses this shadow, so
        // the call does not recurse.
        return reflector(Real.class, database).rawQuery(sql, args);
    }

    @ForType(SQLiteDatabase.class)
    interface Real {
        @Direct
        Cursor rawQuery(String sql, String[] args);
    }
}
