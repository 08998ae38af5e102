package todolist.task.manager.db.factory;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import todolist.task.manager.db.DatabaseHelper;

/**
 * Holds the one DatabaseHelper of the process, set up by the Application class.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
    }
}
