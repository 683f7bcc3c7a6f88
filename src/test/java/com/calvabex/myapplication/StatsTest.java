package com.calvabex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvabex.myapplication.ui.stats.SelectPlayerFragment;
import com.calvabex.myapplication.ui.stats.StatsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import steam.SteamWebApiStub;

public class StatsTest extends AppScreens {
    private SteamWebApiStub steam;

    @Before
    public void startSteam() throws Exception {
        steam = new SteamWebApiStub();
        // The stub binds a free port, so the base URL changes every test and must be set before
        // any screen is opened.
        System.setProperty("steam.api.base", steam.baseUrl());
        // This field is static and so outlives the previous test's activity; resetting it gives
        // every test the same starting value.
        SelectPlayerFragment.visited = false;
    }

    @After
    public void stopSteam() {
        steam.stop();
    }

    /** OkHttp answers on its own thread: idle the main looper until the screen shows the answer. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // The condition is checked before each sleep, so a screen that already shows the answer
        // returns at once; otherwise 250 tries of 20 ms give about five seconds.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Reaching the limit without the condition fails the test here.
        assertTrue(shown.getAsBoolean());
    }

    private void search(String text) {
        ((EditText) view(R.id.steamUrl)).setText(text);
        click(R.id.searchButton);
    }

    private void waitForToast(int text) throws InterruptedException {
        waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<String> shownValues() throws InterruptedException {
        // Exactly ten rows are required, so a player with another number of stats would time out
        // rather than return early.
        waitFor(() -> screen() instanceof StatsFragment && ((LinearLayout) view(R.id.statsList)).getChildCount() == 10);
        LinearLayout rows = view(R.id.statsList);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            values.add(((TextView) rows.getChildAt(i).findViewById(R.id.statValue)).getText().toString());
        }
        return values;
    }

    @Test
    public void searchSavesThePlayerAndTheStatsScreenShowsTheirCounters() throws Exception {
        click(R.id.statsLink);
        assertTrue(screen() instanceof SelectPlayerFragment);
        search("https://steamcommunity.com/id/calvin/");
        assertEquals(List.of("120", "45", "310", "502", "1234.5", "678.25", "97", "4321", "9876543", "12"), shownValues());
        // The resolved steam id, not the typed vanity name, is what gets saved.
        assertEquals("76561198000000001", activity.getSharedPreferences("stats", Context.MODE_PRIVATE).getString("playerId", ""));
        assertEquals(activity.getString(R.string.stat_killer_skulls), ((TextView) ((LinearLayout) view(R.id.statsList)).getChildAt(0).findViewById(R.id.statName)).getText().toString());

        // Searching a second player must replace all ten rows, not add to them.
        click(R.id.changePlayerButton);
        // No scheme and no trailing slash: both URL forms resolve to the same kind of answer.
        search("steamcommunity.com/id/vera");
        assertEquals(List.of("3", "210", "11", "19", "5678.75", "2345.5", "640", "15000", "23456789", "88"), shownValues());
    }

    @Test
    public void backFromTheSearchWithoutAPlayerShowsNoRows() {
        click(R.id.statsLink);
        // Leaving the search without a result falls back to the stats screen, which then has no
        // player to show.
        back();
        assertTrue(screen() instanceof StatsFragment);
        assertEquals(0, ((LinearLayout) view(R.id.statsList)).getChildCount());
    }

    @Test
    public void searchErrorsToast() throws Exception {
        click(R.id.statsLink);
        search("");
        // The empty input is rejected before any request, so no wait is needed; the text is a
        // literal, not a string resource.
        assertEquals("Введите Steam URL", ShadowToast.getTextOfLatestToast());
        search("nobody");
        waitForToast(R.string.account_not_found);
        // With the server stopped the connection itself fails, which takes a different toast from
        // a reply that finds no account.
        steam.stop();
        search("calvin");
        waitForToast(R.string.error_occurred);
    }

    @Test
    public void statsOfAnUnknownPlayerToast() throws Exception {
        // commit() writes at once, so the id is there before the stats screen reads it; the stub
        // knows no player "1" and answers 400.
        activity.getSharedPreferences("stats", Context.MODE_PRIVATE).edit().putString("playerId", "1").commit();
        click(R.id.statsLink);
        waitForToast(R.string.error_occurred);
        assertEquals(0, ((LinearLayout) view(R.id.statsList)).getChildCount());
    }

    @Test
    public void aReplyThatComesAfterTheSearchWasLeftCrashesNothing() throws Exception {
        // The handler runs on whichever thread throws, so the list must accept adds from other
        // threads.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A bare socket that answers only when the test writes lets the reply be held back until
        // the screen has been left.
        try (ServerSocket late = new ServerSocket(0)) {
            System.setProperty("steam.api.base", "http://127.0.0.1:" + late.getLocalPort());
            click(R.id.statsLink);
            search("calvin");
            // The bar is taken before back() so the left screen's bar can still be watched.
            ProgressBar progress = view(R.id.progressBar);
            back();
            try (Socket socket = late.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                socket.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes());
                // Either a crash or the hidden progress bar shows that the late 500 reply has been
                // handled.
                waitFor(() -> !crashes.isEmpty() || progress.getVisibility() == View.INVISIBLE);
            }
        } finally {
            // The previous handler is restored even on failure so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
