/*
 * Base for the screen tests. Before each test it builds and resumes MainActivity under Robolectric
 * and runs the main looper until nothing is pending. Its helpers find the current navigation
 * screen, its views and its list items, and perform taps, menu actions and back presses. Every
 * action helper idles the looper afterwards, so navigation and posted work have finished before
 * the next assertion.
 */
package com.calvabex.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens MainActivity as the program starts it; the tests go through its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    protected MainActivity activity;

    @Before
    public void openApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs everything posted to the main looper now, while delayed tasks stay queued until the
        // clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that the NavHostFragment shows now. */
    protected Fragment screen() {
        // The NavHostFragment's child manager marks the destination being shown as its primary
        // navigation fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected <T extends View> T view(int id) {
        // requireView throws if the current screen has no view yet.
        return screen().requireView().findViewById(id);
    }

    /** Runs an item of the options menu, as a tap on it does. */
    protected void menu(int id) {
        shadowOf(activity).getOptionsMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The item view at a position of a list on the screen. */
    protected View item(int listId, int position) {
        // findViewHolderForAdapterPosition returns null for a position the RecyclerView has not
        // laid out, so the call throws here.
        return ((RecyclerView) view(listId)).findViewHolderForAdapterPosition(position).itemView;
    }
}
