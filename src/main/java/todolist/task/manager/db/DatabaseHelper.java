/*
 * Opens the SQLite file database.db through OrmLite and owns the tables for Item, NoteItem and
 * NoteListItem. onCreate builds the tables. onUpgrade drops all three and rebuilds them, so stored
 * rows are lost on a version change. onClear empties the tables but keeps the schema. Each DAO
 * getter builds its DAO on first use and caches it; close releases the connections and forgets the
 * cached DAOs, so the next getter call builds a fresh one. SQL failures during create, upgrade and
 * clear are logged and rethrown as RuntimeException.
 */
package todolist.task.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import todolist.task.manager.db.dao.ItemDAO;
import todolist.task.manager.db.dao.NoteDAO;
import todolist.task.manager.db.dao.NoteListDAO;
import todolist.task.manager.db.tables.Item;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    //String that contains database name
    private static final String DATABASE_NAME = "database.db";
    //Integer value that contains DATABASE version
    private static final int DATABASE_VERSION = 1;
    //Log tag
    private static final String TAG = "DatabaseHelper";
    /**
     * Built lazily by getItemDAO and reset to null by close; the two fields below follow the same
     * pattern with their own getters.
     */
    private ItemDAO itemDao = null;
    private NoteDAO noteDao = null;
    private NoteListDAO noteListDao = null;

    /**
     * Method DatabaseHelper is used to create  new DatabaseHelper object and call super method
     *
     * @param context context on which we run method
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created in a fixed order. If one creation fails, the tables already created
        // remain and the exception propagates as a RuntimeException.
        try {
            TableUtils.createTable(connectionSource, Item.class);
            TableUtils.createTable(connectionSource, NoteItem.class);
            TableUtils.createTable(connectionSource, NoteListItem.class);
        } catch (java.sql.SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The true argument ignores errors, so a table that does not exist yet does not stop
            // the others from being dropped.
            TableUtils.dropTable(connectionSource, Item.class, true);
            TableUtils.dropTable(connectionSource, NoteItem.class, true);
            TableUtils.dropTable(connectionSource, NoteListItem.class, true);
            // Rebuilds the tables from the current entity annotations, so the new schema matches
            // the classes.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the same instance on repeated calls until close clears the cache.
     */
    public ItemDAO getItemDAO() throws SQLException {
        if (itemDao == null) {
            itemDao = new ItemDAO(getConnectionSource(), Item.class);
        }
        return itemDao;
    }

    public NoteDAO getNoteDAO() throws SQLException {
        if (noteDao == null) {
            noteDao = new NoteDAO(getConnectionSource(), NoteItem.class);
        }
        return noteDao;
    }


    public NoteListDAO getNoteListDAO() throws SQLException {
        if (noteListDao == null) {
            noteListDao = new NoteListDAO(getConnectionSource(), NoteListItem.class);
        }
        return noteListDao;
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // The parent closes the connection source first. The cached DAOs are then dropped so none
        // stays bound to the closed source.
        super.close();
        itemDao = null;
        noteDao = null;
        noteListDao = null;
    }

    public void onClear() {
        try {
            // Deletes all rows but keeps the tables. connectionSource is the field inherited from
            // OrmLiteSqliteOpenHelper.
            TableUtils.clearTable(connectionSource, Item.class);
            TableUtils.clearTable(connectionSource, NoteItem.class);
            TableUtils.clearTable(connectionSource, NoteListItem.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }


}
