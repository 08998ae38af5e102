/*
 * Tests MainActivity's launch and navigation: the splash then the seeded lists, the empty state
 * once every list is deleted, and the tracker log at launch. It also covers the up arrow, and
 * where back leads from each screen as read from the fragment left in content_frame. Back from an
 * edit or create screen returns to the list screen identified by its NOTE_ID argument; from there,
 * back goes to MainFragment, and from MainFragment it finishes the activity.
 */
package todolist.task.manager;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import todolist.task.manager.activities.MainActivity;
import todolist.task.manager.fragments.CreateNoteFragment;
import todolist.task.manager.fragments.CreateNoteListFragment;
import todolist.task.manager.fragments.CreateNoteVoidFragment;
import todolist.task.manager.fragments.EditNoteFragment;
import todolist.task.manager.fragments.EditNoteListFragment;
import todolist.task.manager.fragments.MainFragment;
import todolist.task.manager.fragments.SplashFragment;
import todolist.task.manager.db.tables.NoteListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsSplashThenSeededLists() {
        // Built without start(), which would idle past the splash before it could be seen.
        activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        assertTrue(screen() instanceof SplashFragment);
        assertFalse(activity.getSupportActionBar().isShowing());
        // The 2000 ms matches the wait start() uses.
        idle(2000);
        assertTrue(screen() instanceof MainFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("To-Do List", activity.getTitle().toString());
        // The four seeded lists, in this order, each with no tasks.
        assertEquals(Arrays.asList("Work / Tasks 0", "Shopping / Tasks 0", "Journey / Tasks 0", "Cinema / Tasks 0"), rowTexts());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_add));
        // a second start seeds nothing more
        start();
        // Still 4, not 8.
        assertEquals(4, rowTexts().size());
    }

    @Test
    public void noListsShowsEmptyTextAndHidesAddButton() {
        start();
        // Each pass opens the current first list and deletes it, so four passes empty the seeded
        // set.
        for (int i = 0; i < 4; i++) {
            tapRow(0);
            menu(R.id.action_delete);
        }
        assertTrue(screen() instanceof MainFragment);
        // With no lists, layout_ViewMain is shown and the add button is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ViewMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_add).getVisibility());
    }

    @Test
    public void conversionIsSentOnEveryThirdLaunch() {
        // Running totals of log entries under the tracker tag after launches one to four. The
        // first launch logs, launches two and three add nothing, and the fourth logs again.
        int[] expected = {1, 1, 1, 2};
        for (int launch = 0; launch < expected.length; launch++) {
            start();
            assertEquals("launch count " + launch, expected[launch], ShadowLog.getLogsForTag("ModernTracker").size());
        }
        // The log is not cleared between launches within the test, so index 0 is the first
        // launch's entry.
        assertTrue(ShadowLog.getLogsForTag("ModernTracker").get(0).msg.startsWith("CONVERSION"));
    }

    @Test
    public void upArrowGoesBack() {
        start();
        tapRow(0);
        assertTrue(screen() instanceof EditNoteListFragment);
        menu(android.R.id.home);
        assertTrue(screen() instanceof MainFragment);
    }

    private void show(android.support.v4.app.Fragment fragment) {
        activity.showFragment(fragment);
        idle(0);
    }

    @Test
    public void backGoesWhereEachScreenSays() throws Exception {
        start();
        int work = list("Work").getId();
        NoteListItem task = new NoteListItem(work, "Call", false, 0L);
        db().getNoteListDAO().create(task);

        show(CreateNoteFragment.newInstance(work));
        activity.onBackPressed();
        // Back from creating a task lands on the list screen, whose NOTE_ID is the list the task
        // belongs to.
        assertEquals(work, screen().getArguments().getInt("NOTE_ID"));

        show(EditNoteFragment.newInstance(work, task.getId()));
        activity.onBackPressed();
        assertEquals(work, screen().getArguments().getInt("NOTE_ID"));

        // From the list screen, back goes to the main screen.
        activity.onBackPressed();
        assertTrue(screen() instanceof MainFragment);

        show(CreateNoteListFragment.newInstance());
        activity.onBackPressed();
        assertTrue(screen() instanceof MainFragment);

        // CreateNoteVoidFragment picks the first list itself, but back still goes to the main
        // screen.
        show(CreateNoteVoidFragment.newInstance());
        activity.onBackPressed();
        assertTrue(screen() instanceof MainFragment);

        // On the main screen, back finishes the activity instead of changing screens.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
