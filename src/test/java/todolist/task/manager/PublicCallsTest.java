/*
 * Calls public methods directly, outside the UI. Robolectric still creates the Application for
 * each test, so db() returns a live helper here even without start(). The tests check the DAO
 * queries for sorting, substring search and the last-created item, and that tasks come back newest
 * first. They also cover clear and upgrade emptying the tables while leaving them usable, the
 * notification's content intent and extra, and icon tinting by view id. The last test runs two ad
 * option tasks, one loading nothing and one returning options, and sorts their callbacks by result
 * type, since the order they arrive in is not fixed.
 */
package todolist.task.manager;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.models.AdOptions;
import com.telveza.ads.net.a.AdOptionsTask;
import com.telveza.ads.net.b;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.activities.MainActivity;
import todolist.task.manager.db.dao.NoteDAO;
import todolist.task.manager.db.dao.NoteListDAO;
import todolist.task.manager.db.tables.Item;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.utils.NotificationsHelper;
import todolist.task.manager.utils.PaintIconsHelper;
import todolist.task.manager.utils.SharedPreferencesFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublicCallsTest extends AppTestBase {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void noteQueries() throws Exception {
        NoteDAO notes = db().getNoteDAO();
        // Created values are 30, 10 and 20, out of insertion order, so sorting by created time
        // differs from insertion order.
        notes.create(new NoteItem("Books", "", 30L, 0, -1, false));
        notes.create(new NoteItem("Bookshelf", "", 10L, 0, -1, false));
        notes.create(new NoteItem("Games", "", 20L, 0, -1, false));
        assertEquals(1, notes.getItemByName("Books").size());
        // "ook" is in Books and Bookshelf but not Games.
        assertEquals(2, notes.getListByContainsName("ook").size());
        // Ascending by created time puts Bookshelf (10) first. Descending puts Books (30) first.
        assertEquals("Bookshelf", notes.getListSortBy(NoteItem.NAME_FIELD_CREATED_LONG, true).get(0).getNoteName());
        assertEquals("Books", notes.getListSortBy(NoteItem.NAME_FIELD_CREATED_LONG, false).get(0).getNoteName());
        List<NoteItem> last = notes.getLastItem();
        assertEquals(1, last.size());
        // Games is the last inserted, not the largest created time (Books, 30), so "last" follows
        // insertion, not the created field.
        assertEquals("Games", last.get(0).getNoteName());
        notes.deleteItem(last.get(0).getId());
        // Three inserted minus one deleted leaves 2.
        assertEquals(2, notes.getAllItems().size());
    }

    @Test
    public void taskAndItemQueries() throws Exception {
        NoteListDAO tasks = db().getNoteListDAO();
        NoteListItem first = new NoteListItem(7, "First", false, 0L);
        tasks.create(first);
        tasks.create(new NoteListItem(7, "Second", false, 0L));
        tasks.create(new NoteListItem(8, "Other", false, 0L));
        List<NoteListItem> byList = tasks.getItemsByNoteId(7);
        // Second was created after First but is returned first: tasks come back newest first.
        assertEquals("Second", byList.get(0).getNoteName());
        assertEquals(2, byList.size());
        // Deletes by the id the DAO set on first during create.
        tasks.deleteItem(first.getId());
        assertEquals(1, tasks.getItemsByNoteId(7).size());

        db().getItemDAO().create(new Item(42, "sea"));
        // Looked up by the int 42 it was created with.
        assertEquals(1, db().getItemDAO().getItemByName(42).size());
        db().getItemDAO().deleteItem(42);
        assertTrue(db().getItemDAO().getAllItems().isEmpty());
    }

    @Test
    public void clearAndUpgradeEmptyEveryTableAndKeepItUsable() throws Exception {
        db().getNoteDAO().create(new NoteItem("A", "", 0L, 0, -1, false));
        db().getNoteListDAO().create(new NoteListItem(1, "a", false, 0L));
        // onClear empties both tables in one call.
        db().onClear();
        assertTrue(db().getNoteDAO().getAllItems().isEmpty());
        assertTrue(db().getNoteListDAO().getAllItems().isEmpty());

        db().getNoteDAO().create(new NoteItem("B", "", 0L, 0, -1, false));
        // An upgrade from 1 to 2 drops the stored rows, as the next line shows. The create after
        // it shows the tables still exist.
        db().onUpgrade(db().getWritableDatabase(), db().getConnectionSource(), 1, 2);
        assertTrue(db().getNoteDAO().getAllItems().isEmpty());
        db().getNoteDAO().create(new NoteItem("C", "", 0L, 0, -1, false));
        assertEquals(1, db().getNoteDAO().getAllItems().size());
    }

    @Test
    public void secondaryNotificationOpensTheActivityWithItsId() {
        Notification notification = NotificationsHelper.getNotificationSecondary(context(), "Title", "Text", 5, MainActivity.class, false);
        assertEquals("Title", shadowOf(notification).getContentTitle().toString());
        assertEquals("Text", shadowOf(notification).getContentText().toString());
        // The content intent stores the Intent it will fire, which is read back here.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The 5 passed in reaches the target activity as the PUSH_ID extra.
        assertEquals(5, intent.getIntExtra("PUSH_ID", -1));
    }

    @Test
    public void iconsAreTintedOnlyWhereTheViewExists() {
        // Preferences are initialised first because the tint helpers run right after.
        SharedPreferencesFile.initSharedPreferences(context());
        LinearLayout parent = new LinearLayout(context());
        ImageView icon = new ImageView(context());
        icon.setId(R.id.note_check);
        parent.addView(icon);
        // The ImageView found under this id gets its drawable with a color filter.
        PaintIconsHelper.setIconsColors(context(), parent, R.id.note_check, R.drawable.check);
        assertNotNull(icon.getDrawable().getColorFilter());
        // img_delete is not in parent, so this call must return without throwing and change
        // nothing.
        PaintIconsHelper.setIconsCustomColors(context(), parent, R.id.img_delete, R.drawable.check, R.color.color_check_icon);
        assertNotNull(PaintIconsHelper.recolorIcon(context(), R.drawable.check, R.color.color_check_icon).getColorFilter());
    }

    @Test
    public void adOptionsTaskFailsWith500WhenThereAreNoOptions() throws Exception {
        final List<Object> results = new ArrayList<>();
        AdOptionsTask.Listener listener = new AdOptionsTask.Listener() {
            @Override
            public void onCompleted(AdOptions options) {
                results.add(options);
            }

            @Override
            public void onFailed(Throwable exception) {
                results.add(exception);
            }
        };
        // Built from the typical parameters; this task is expected to end in onFailed.
        new AdOptionsTask(context(), AdParametersBuilder.createTypicalBuilder(context()).build(), listener).execute();
        // With null parameters and loadOptions overridden, this task completes with one entry in
        // options.b().
        new AdOptionsTask(context(), null, listener) {
            @Override
            protected AdOptions loadOptions() {
                AdOptions options = new AdOptions();
                options.b().add("banner");
                return options;
            }
        }.execute();
        // Waits up to 100 × 50 ms, about 5 s, idling the main looper each time so the listener
        // callbacks are delivered.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(2, results.size());
        // The two tasks may finish in either order, so the failure is told apart from the success
        // by being an instance of b.
        Object failed = results.get(0) instanceof b ? results.get(0) : results.get(1);
        Object completed = results.get(0) instanceof b ? results.get(1) : results.get(0);
        assertTrue(failed instanceof b);
        assertEquals(1, ((AdOptions) completed).b().size());
    }
}
