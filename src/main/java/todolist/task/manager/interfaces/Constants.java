package todolist.task.manager.interfaces;

/**
 * Shared string keys and numeric ids for notifications and the main activity.
 */
public interface Constants {
    String PUSH_ID = "PUSH_ID";
    String SHOW_NOTIFICATION = "SHOW_NOTIFICATION";
    int SECOND_NOTIFICATION_ID = 619;
    int MAIN_ACTIVITY_ID = -1;
}
