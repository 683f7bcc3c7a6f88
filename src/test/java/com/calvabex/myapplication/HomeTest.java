/*
 * Checks the start screen: it is HomeFragment, the action bar shows the menu title, all four links
 * are visible, and the randomizer link leads to SelectRandomizerFragment.
 */
package com.calvabex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.calvabex.myapplication.ui.home.HomeFragment;
import com.calvabex.myapplication.ui.randomizer.SelectRandomizerFragment;

import org.junit.Test;

public class HomeTest extends AppScreens {
    @Test
    public void opensOnTheMenuWithItsFourLinks() {
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(activity.getString(R.string.menu), activity.getActionBar().getTitle());
        for (int link : new int[]{R.id.randomizerLink, R.id.challengesLink, R.id.skillcheckLink, R.id.statsLink}) {
            // isShown also requires every ancestor view to be visible.
            assertTrue(view(link).isShown());
        }
    }

    @Test
    public void randomizerLinkOpensTheRandomizerChoice() {
        click(R.id.randomizerLink);
        assertTrue(screen() instanceof SelectRandomizerFragment);
    }
}
