/*
 * Checks that the challenge screen draws from the lists of the device language and that the skill
 * check judges hits and misses correctly. The challenge check taps each button once and asserts
 * only membership in the list, so it holds whichever entry is drawn. The skill check advances a
 * paused clock to drive animation frames, which lets a test stop the needle where it wants.
 */
package com.calvabex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calvabex.myapplication.data.DataEn;
import com.calvabex.myapplication.data.DataRu;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

public class ChallengesAndSkillCheckTest extends AppScreens {

    private void assertChallengesFrom(String[] killer, String[] survivor) {
        click(R.id.challengesLink);
        TextView challenge = view(R.id.challengeText);
        click(R.id.killerButton);
        assertTrue(Arrays.asList(killer).contains(challenge.getText().toString()));
        click(R.id.survButton);
        assertTrue(Arrays.asList(survivor).contains(challenge.getText().toString()));
    }

    /**
     * The qualifier sets the device locale that the fragment reads to pick its lists.
     */
    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceGetsRussianChallenges() {
        assertChallengesFrom(DataRu.killerChallengesList, DataRu.survChallengesList);
    }

    @Test
    @Config(qualifiers = "en")
    public void otherDeviceGetsEnglishChallenges() {
        assertChallengesFrom(DataEn.killerChallengesList, DataEn.survChallengesList);
    }

    /** Lets the needle sweep until its middle is inside the zone (or outside it), then stops it. */
    private String stopWhenNeedle(boolean inZone) {
        View needle = view(R.id.needle);
        View zone = view(R.id.zone);
        // 500 steps of 5 ms cover 2.5 s, longer than one 1.5 s sweep of the needle across the bar.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            float middle = needle.getTranslationX() + needle.getWidth() / 2f;
            // A 2-pixel margin on each side keeps the verdict away from the zone's edges, where
            // the fragment's inclusive check and rounding could go either way.
            boolean inside = middle > zone.getLeft() + 2 && middle < zone.getRight() - 2;
            boolean outside = middle < zone.getLeft() - 2 || middle > zone.getRight() + 2;
            if (inZone ? inside : outside) break;
        }
        click(R.id.stopButton);
        return ((TextView) view(R.id.result)).getText().toString();
    }

    @Test
    public void skillCheckSaysHitInsideTheZoneAndMissOutside() {
        // frames only as the test moves the clock, so the sweep can be stopped where the test wants
        ShadowChoreographer.setPaused(true);
        click(R.id.skillcheckLink);
        assertEquals(activity.getString(R.string.hit), stopWhenNeedle(true));
        // The animator is stopped at this point, so this tap starts a new try with a new zone.
        click(R.id.stopButton);
        assertEquals(activity.getString(R.string.miss), stopWhenNeedle(false));
    }
}
