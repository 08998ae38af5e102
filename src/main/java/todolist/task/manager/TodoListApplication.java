package todolist.task.manager;

import android.app.Application;

import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.utils.CrashReportHandler;

/**
 * Starts before any activity or receiver: opens the database helper and attaches the crash
 * report handler.
 */
public class TodoListApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HelperFactory.setHelper(getApplicationContext());
        CrashReportHandler.attach(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        HelperFactory.releaseHelper();
        super.onTerminate();
    }
}
