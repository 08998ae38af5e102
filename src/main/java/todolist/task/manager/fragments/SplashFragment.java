/*
 * Only inflates fragment_splash and has no behaviour of its own. MainActivityTest shows it is the
 * first screen at launch, with the action bar hidden, until MainFragment replaces it about 2000 ms
 * later.
 */
package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import todolist.task.manager.R;

public class SplashFragment extends BaseFragment {

    public static Fragment newInstance() {
        Fragment fragment = new SplashFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }
}
