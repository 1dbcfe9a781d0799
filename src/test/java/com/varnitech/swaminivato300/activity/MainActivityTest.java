/*
 * Checks MainActivity against the bundled database: its 12 rows, the text of the second row, the
 * intent a row tap sends, the list scrolling when the wheel turns, and when checkDatabase replaces
 * the installed file. For that last case the test writes small version-only files into the app's
 * database folder and then reads back whether a gallery table is there.
 */
package com.varnitech.swaminivato300.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.db.DatabaseHelper;

import com.varnitech.swaminivato300.R;
import com.wheelView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsEveryItemAndATapOpensIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_gallery);
        assertEquals(12, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        // Row 1 shows "2" because list numbers are one-based, like the wheel's.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("Item two: a short placeholder title for this row of the list",
                ((TextView) row.findViewById(R.id.tv_vat_start)).getText().toString());

        // Robolectric does not start the next activity; getNextStartedActivity returns the intent
        // so its extras and transition can be checked.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(activity.gallery, intent.getSerializableExtra("gallery"));
        assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void turningTheWheelScrollsTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rv_gallery)).getLayoutManager();
        // Rows 0 to 7 fit on screen at the start, and 10 lies past them, so the later check only
        // passes if the list really scrolled.
        assertEquals(7, layoutManager.findLastVisibleItemPosition());
        ((WheelView) activity.findViewById(R.id.wheel)).setCurrentItem(10);
        // Idling the main looper lets the RecyclerView run the layout pass that the scroll request
        // asks for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, layoutManager.findLastVisibleItemPosition());
    }

    /** Writes a database that holds only its version. */
    private static void writeDatabase(File file, int version) {
        // The file is deleted first so openOrCreateDatabase makes a fresh file instead of adding
        // to an old one.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE dbVersion (version_id INTEGER)");
        db.execSQL("INSERT INTO dbVersion (version_id) VALUES (?)", new Object[] {version});
        db.close();
    }

    private static long galleryRows(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // -1 marks a file with no gallery table, which tells a kept version-only file apart from a
        // copied gallery that has no rows.
        long rows = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE name = ?", new String[] {"gallery"}) == 0
                ? -1 : DatabaseUtils.queryNumEntries(db, "gallery");
        db.close();
        return rows;
    }

    @Test
    public void checkDatabaseCopiesWhenMissingOrOutdatedAndKeepsACurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        File folder = context.getDatabasePath("vato.db").getParentFile();
        folder.mkdirs();
        DatabaseHelper helper = new DatabaseHelper(context, folder.getPath());
        File file = new File(helper.dbPath);
        // With no file on disk, the first checkDatabase has to copy.
        file.delete();
        helper.checkDatabase();
        assertEquals(12, galleryRows(file));

        // A file at version 1 counts as outdated and is replaced, so the gallery table is back
        // with 12 rows.
        writeDatabase(file, 1);
        helper.checkDatabase();
        assertEquals(12, galleryRows(file));

        // A file at version 2 is kept as written, so its missing gallery table gives -1.
        writeDatabase(file, 2);
        helper.checkDatabase();
        assertEquals(-1, galleryRows(file));
    }
}
