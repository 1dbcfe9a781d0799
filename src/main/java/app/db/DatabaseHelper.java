/*
 * Keeps a prebuilt SQLite database file in a caller-given directory, based on the bundled copy and
 * the version stored inside the file. checkDatabase copies the bundled asset when no file exists
 * at dbPath. It also reads version_id from table dbVersion, and when that is below DB_VERSION it
 * deletes the file and copies the asset again. copyDatabase streams the asset sqlite/vato.db into
 * dbPath and removes a partial file on failure. onCreate and onUpgrade do nothing, so the schema
 * and data come only from the bundled file.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "vato.db";
	/**
	 * Compared with dbVersion.version_id in checkDatabase: a stored 1 is below 2, so the file is
	 * replaced, while a stored 2 or higher is kept.
	 */
	private static final int DB_VERSION = 2;
	public final Context context;
	public String dbPath;

	public DatabaseHelper(Context context, String DBRootPath) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;

		// dbPath is DBRootPath, then "/", then DB_NAME, so a root of /data/x gives
		// /data/x/vato.db, and a root already ending in "/" gives a doubled slash.
		StringBuffer databasePath = new StringBuffer(DBRootPath);
		databasePath.append("/");
		databasePath.append(DB_NAME);

		dbPath = databasePath.toString();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void checkDatabase() {
		boolean dbExist = false;
		try {
			File dbFile = new File(dbPath);
			dbExist = dbFile.exists();
		} catch (SQLiteException e) {
			e.getMessage();
		}
		if (dbExist) {
            // Opened straight from the path rather than through getWritableDatabase, so this
            // helper's onCreate and onUpgrade hooks are not run by this open.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            int version;
            try {
                Cursor versionCur = db.rawQuery("SELECT version_id FROM dbVersion", null);
                versionCur.moveToFirst();
                version = versionCur.getInt(0);
                versionCur.close();
            } finally {
                db.close();
            }
            // Replace an outdated database with the bundled copy
            if(version < DB_VERSION) {
                File file = new File(dbPath);
                // The stale file is removed before the copy, so the new file holds only the
                // bundled bytes.
                if (file.exists()) file.delete();
                try {
                    copyDatabase();
                } catch (IOException e) {
                    // A failed copy is reported to the caller.
                    throw new RuntimeException(e);
                }
            }

        } else {
            try {
                // A failed copy is reported to the caller.
                copyDatabase();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

	public final void copyDatabase() throws IOException {
		FileOutputStream os = new FileOutputStream(dbPath);
		try {
			InputStream is = context.getAssets().open("sqlite/" + DB_NAME);
			try {
				// Copies in 1024-byte chunks until read returns 0 or -1 at the end of the asset.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
			} finally {
				is.close();
			}
			os.flush();
		} catch (IOException e) {
			// A partial copy is removed, so the next start copies again.
			new File(dbPath).delete();
			throw e;
		} finally {
			os.close();
		}
	}
}
