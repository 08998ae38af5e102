package todolist.task.manager.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import todolist.task.manager.activities.MainActivity;

/**
 * Base of every screen: keeps the MainActivity that shows it and sends the toolbar's up arrow to
 * its onBackPressed.
 */
public class BaseFragment extends Fragment {
    protected MainActivity listenerActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listenerActivity = (MainActivity) context;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            listenerActivity.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
