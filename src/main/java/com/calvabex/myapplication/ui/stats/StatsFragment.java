/*
 * Shows the saved player's stats as rows built from a Steam Web API response, or sends the user to
 * the player search. The player id comes from the private "stats" preferences, where an empty id
 * means no player. The search opens automatically only while SelectPlayerFragment.visited is
 * false, so coming back without a player leaves the list empty. With an id, one asynchronous
 * request runs per view creation. Its body is parsed on the OkHttp thread, and only the finished
 * rows are added on the main thread.
 */
package com.calvabex.myapplication.ui.stats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.ui.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The saved player's game stats from the Steam Web API. With no player saved it opens the player
 * search once; coming back from it without a player leaves the list empty.
 */
public class StatsFragment extends Fragment {

    /**
     * The container the rows are added to, replaced on each view creation and touched only on the
     * main thread.
     */
    private LinearLayout statsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stats, container, false);
        statsList = root.findViewById(R.id.statsList);
        // Always wired up, so a saved player can be changed.
        root.findViewById(R.id.changePlayerButton).setOnClickListener(v -> openSearch());

        String playerId = requireActivity().getSharedPreferences("stats", Context.MODE_PRIVATE).getString("playerId", "");
        if (playerId.isEmpty()) {
            if (!SelectPlayerFragment.visited) openSearch();
            return root;
        }

        // callTimeout bounds the whole call, from connecting through reading the body, to 5
        // seconds; past that, onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(URLs.userStatsForGame(playerId)).build();
        // The callbacks run on an OkHttp thread and use the activity taken here, as the user may
        // have left this screen by then.
        FragmentActivity activity = requireActivity();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The toast uses the activity captured above, not the fragment, which may be gone
                // by now.
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The body is closed before throwing because this path never reads it. The
                        // IOException is caught below and ends in the same toast as a network
                        // failure.
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs here, off the main thread, and malformed JSON or a missing
                    // playerstats or stats key throws into the catch below.
                    StatListInfo info = parse(playerId, response.body().string());
                    activity.runOnUiThread(() -> {
                        // isAdded guards against the fragment having been removed while the
                        // request ran, since show needs its layout inflater and statsList.
                        if (isAdded()) show(info);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(() -> Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show());
                }
            }
        });
        return root;
    }

    private void openSearch() {
        ((MainActivity) requireActivity()).navController.navigate(R.id.action_stats_to_select_player);
    }

    /**
     * Each returned stat goes into the StatListInfo field of the same name: whole numbers into int
     * fields, decimals into float fields; stats without a field are skipped.
     */
    private static StatListInfo parse(String steamId, String body) throws Exception {
        StatListInfo info = new StatListInfo();
        info.steamId = steamId;
        JSONArray stats = new JSONObject(body).getJSONObject("playerstats").getJSONArray("stats");
        for (int i = 0; i < stats.length(); i++) {
            JSONObject stat = stats.getJSONObject(i);
            Field field;
            try {
                // getField finds only public fields. A name such as DBD_KillerSkulls sets that
                // field, while an unknown name raises NoSuchFieldException and the stat is
                // skipped.
                field = StatListInfo.class.getField(stat.getString("name"));
            } catch (NoSuchFieldException e) {
                continue;
            }
            // Fields of any other type are left untouched. For example,
            // {"name":"DBD_HealPct_float","value":37.5} stores 37.5f in the float field.
            if (field.getType() == int.class) field.setInt(info, stat.getInt("value"));
            else if (field.getType() == float.class) field.setFloat(info, (float) stat.getDouble("value"));
        }
        return info;
    }

    private void show(StatListInfo info) {
        // Ten rows in a fixed order; a stat missing from the response shows whatever its field
        // already held.
        Stat[] stats = {
                new Stat(R.string.stat_killer_skulls, String.valueOf(info.DBD_KillerSkulls)),
                new Stat(R.string.stat_camper_skulls, String.valueOf(info.DBD_CamperSkulls)),
                new Stat(R.string.stat_killed_campers, String.valueOf(info.DBD_KilledCampers)),
                new Stat(R.string.stat_sacrificed_campers, String.valueOf(info.DBD_SacrificedCampers)),
                new Stat(R.string.stat_generator_pct, String.valueOf(info.DBD_GeneratorPct_float)),
                new Stat(R.string.stat_heal_pct, String.valueOf(info.DBD_HealPct_float)),
                new Stat(R.string.stat_escape, String.valueOf(info.DBD_Escape)),
                new Stat(R.string.stat_skill_check_success, String.valueOf(info.DBD_SkillCheckSuccess)),
                new Stat(R.string.stat_bloodweb_points, String.valueOf(info.DBD_BloodwebPoints)),
                new Stat(R.string.stat_escape_through_hatch, String.valueOf(info.DBD_EscapeThroughHatch)),
        };
        // Clears earlier rows so that a second show does not append a duplicate set.
        statsList.removeAllViews();
        for (Stat stat : stats) {
            // Inflated with statsList as the parent but not attached, so the row gets that
            // parent's layout params and addView attaches it exactly once.
            View row = getLayoutInflater().inflate(R.layout.item_stat, statsList, false);
            ((TextView) row.findViewById(R.id.statName)).setText(stat.name);
            ((TextView) row.findViewById(R.id.statValue)).setText(stat.value);
            statsList.addView(row);
        }
    }
}
