/*
 * Tests the perk grid opened from the activity's menu item, which each test reaches through the
 * @Before method. Tapping an item opens PerkInfoFragment for that perk, and coming back keeps the
 * eight items without duplicates. A search query narrows the grid, and positions then point to the
 * filtered perks.
 */
package com.calvabex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.ui.perks.PerkInfoFragment;

import org.junit.Before;
import org.junit.Test;

public class PerksTest extends AppScreens {

    @Before
    public void openPerks() {
        menu(R.id.perksFragment);
    }

    private int shown() {
        return ((RecyclerView) view(R.id.perksList)).getAdapter().getItemCount();
    }

    private String openInfo(int position) {
        item(R.id.perksList, position).performClick();
        idle();
        assertTrue(screen() instanceof PerkInfoFragment);
        return ((TextView) view(R.id.perk_name)).getText().toString();
    }

    private void search(String query) {
        // setQuery with submit false only changes the text, so the screen has to react through its
        // query-text listener.
        Menu menu = shadowOf(activity).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    @Test
    public void gridOpensEachPerksInfoAndShowsEachPerkOnceAfterBack() {
        assertEquals(8, shown());
        assertEquals("Паранойя", openInfo(1));
        assertEquals("Выжившие слышат ложный стук сердца.", ((TextView) view(R.id.perk_description)).getText().toString());
        assertEquals("8 м", ((TextView) view(R.id.perk_value_3)).getText().toString());

        back();
        assertEquals(8, shown());
        assertEquals("Терпение", openInfo(7));
    }

    @Test
    public void searchMapsTheFilteredGridToThePerks() {
        // An uppercase query is expected to leave two perks, and position 1 of that result is
        // Тень.
        search("МАНЬЯК 2");
        assertEquals(2, shown());
        assertEquals("Тень", openInfo(1));

        back();
        assertEquals("Жажда", openInfo(0));

        back();
        // Narrowing first and then clearing checks that an empty query brings back the full grid
        // in its original order.
        search("тень");
        search("");
        assertEquals(8, shown());
        assertEquals("Гнев", openInfo(4));
    }
}
