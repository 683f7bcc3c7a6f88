/*
 * Tests the killer and survivor randomizers through their screens. Marking characters limits the
 * roll to them, excluded perks never come up, and fewer than four available perks give a toast
 * instead of a result. A saved choice returns when the screen is reopened, and clearing removes
 * it. Results are read from the latest dialog, with drawables identified by resource entry name.
 * Rolls are repeated because each result is random and one roll could pass by chance.
 */
package com.calvabex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RandomizerTest extends AppScreens {
    /**
     * Names in the order of the killer perk grid, so index 3 is the perk excluded by tapping
     * position 3.
     */
    private static final String[] KILLER_PERKS = {"Жажда", "Паранойя", "Шёпот", "Тень", "Гнев", "Хватка", "Эхо", "Терпение"};

    private void open(int randomizer) {
        click(R.id.randomizerLink);
        click(randomizer);
    }

    private Dialog roll() {
        click(R.id.randomizeButton);
        // Null if no dialog has been shown during this test.
        return ShadowDialog.getLatestDialog();
    }

    private String drawableName(Dialog dialog, int id) {
        ImageView image = dialog.findViewById(id);
        // getCreatedFromResId gives the resource id the drawable was loaded from, and its entry
        // name has no package or type, for example killer_1.
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** The four perk names of a result: all different and none of the excluded ones. */
    private void assertPerks(Dialog dialog, List<String> excluded) {
        Set<String> names = new HashSet<>();
        for (int id : new int[]{R.id.name_perk1, R.id.name_perk2, R.id.name_perk3, R.id.name_perk4}) {
            String name = ((TextView) dialog.findViewById(id)).getText().toString();
            assertTrue(name, !name.isEmpty() && !excluded.contains(name));
            names.add(name);
        }
        // A set of size four confirms that the four names are distinct.
        assertEquals(4, names.size());
    }

    @Test
    public void killerRollTakesAMarkedKillerFourPerksAndTwoOfItsAddons() {
        open(R.id.killerButton);
        item(R.id.charactersList, 0).performClick();
        item(R.id.charactersList, 2).performClick();
        item(R.id.perksList, 3).performClick();
        for (int i = 0; i < 10; i++) {
            Dialog dialog = roll();
            assertTrue(dialog.isShowing());
            String killer = drawableName(dialog, R.id.icon_char);
            // Grid positions count from 0 and the names count from 1, so positions 0 and 2 are
            // killer_1 and killer_3.
            assertTrue(killer, killer.equals("killer_1") || killer.equals("killer_3"));
            assertPerks(dialog, List.of(KILLER_PERKS[3]));
            String addon1 = drawableName(dialog, R.id.icon_addon1);
            String addon2 = drawableName(dialog, R.id.icon_addon2);
            // For killer_3 the prefix is addon_icon_3_, so both addons must belong to the killer
            // that was rolled.
            String killerAddons = "addon_icon_" + killer.substring("killer_".length()) + "_";
            assertTrue(addon1, addon1.startsWith(killerAddons) && addon2.startsWith(killerAddons));
            assertNotEquals(addon1, addon2);
        }
    }

    @Test
    public void killerRollWithNoMarkTakesAnyKiller() {
        open(R.id.killerButton);
        Set<String> killers = new HashSet<>();
        // With three equally likely killers, 30 rolls miss a given one with chance (2/3)^30, about
        // 5×10^-6, so all three are expected in the set.
        for (int i = 0; i < 30; i++) killers.add(drawableName(roll(), R.id.icon_char));
        assertEquals(Set.of("killer_1", "killer_2", "killer_3"), killers);
    }

    @Test
    public void fewerThanFourPerksLeftGivesAToastAndNoResult() {
        open(R.id.killerButton);
        // Excluding five of the eight perks leaves three, one short of the four a result needs.
        for (int perk = 0; perk < 5; perk++) item(R.id.perksList, perk).performClick();
        assertNull(roll());
        assertEquals(activity.getString(R.string.selected_few_perks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void survivorRollTakesAMarkedSurvivorAndFourPerks() {
        open(R.id.survButton);
        item(R.id.charactersList, 1).performClick();
        item(R.id.charactersList, 3).performClick();
        item(R.id.perksList, 0).performClick();
        for (int i = 0; i < 10; i++) {
            Dialog dialog = roll();
            String survivor = drawableName(dialog, R.id.icon_char);
            assertTrue(survivor, survivor.equals("surv_2") || survivor.equals("surv_4"));
            assertPerks(dialog, List.of("Рывок"));
            // The survivor result has no addon views at all.
            assertNull(dialog.findViewById(R.id.icon_addon1));
        }
    }

    @Test
    public void savedChoiceIsShownAgainAndClearUnmarksIt() {
        open(R.id.killerButton);
        // Saving is switched on before any marking, so the marks made next are the ones kept.
        menu(R.id.action_save_choice);
        item(R.id.charactersList, 1).performClick();
        item(R.id.perksList, 2).performClick();
        roll().dismiss();
        // Back returns to the randomizer choice, and tapping the killer button again builds the
        // screen from the saved choice.
        back();
        click(R.id.killerButton);

        ImageView mark = item(R.id.charactersList, 1).findViewById(R.id.character_mark);
        assertNotNull(mark.getDrawable());
        // An alpha of 0.5 is how the perk adapter draws an excluded perk.
        assertEquals(0.5f, item(R.id.perksList, 2).getAlpha(), 0);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_save_choice).isChecked());

        menu(R.id.action_clear_choice);
        assertNull(((ImageView) item(R.id.charactersList, 1).findViewById(R.id.character_mark)).getDrawable());
        assertEquals(1f, item(R.id.perksList, 2).getAlpha(), 0);
    }

    @Test
    public void marksLeftBehindOnAnotherScreenAreNotCountedWhenChoicesAreNotSaved() {
        for (int randomizer : new int[]{R.id.killerButton, R.id.survButton}) {
            open(randomizer);
            item(R.id.charactersList, 0).performClick();
            // Visits another screen with the mark still set; after coming back, a roll must still
            // produce a dialog.
            menu(R.id.perksFragment);
            back();
            Dialog dialog = roll();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
            // Two backs return to the start screen, so the next loop opens from there.
            back();
            back();
        }
    }

    @Test
    public void helpOpensTheHelpDialog() {
        open(R.id.survButton);
        menu(R.id.action_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help text is the first child of the dialog's content view.
        assertEquals(activity.getString(R.string.randomizer_help), ((TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
