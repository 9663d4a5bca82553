/*
 * Opens the database file under the name and version 2 shared with DatabaseHelper's DaoConfig.
 * onCreate and onUpgrade do nothing, because the file is copied from assets before it is opened,
 * so raising the version changes no schema.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context){
        super(context, "DTSS_DB.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
