/*
 * Lets the user look up a player by a Steam profile link or id and stores the resolved id. A click
 * on the search button checks the input, cuts a full profile link down to its last path segment,
 * and sends an asynchronous request built by URLs.resolveVanityUrl while a progress bar shows. On
 * success the JSON field response.steamid is committed to the "stats" preferences as "playerId"
 * and the fragment navigates up. Any failure hides the bar and shows a toast instead.
 */
package com.calvabex.myapplication.ui.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.ui.MainActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SelectPlayerFragment extends Fragment {
    /**
     * Set on every view creation and not cleared in this class; being static, it outlives any
     * single fragment instance.
     */
    public static boolean visited = false;

    private OkHttpClient client;
    SharedPreferences sp;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_player, container, false);
        visited = true;

        sp = requireActivity().getSharedPreferences("stats", Context.MODE_PRIVATE);

        EditText steamUrl = root.findViewById(R.id.steamUrl);
        Button searchButton = root.findViewById(R.id.searchButton);

        progressBar = root.findViewById(R.id.progressBar);

        // A new client is built for each view, and callTimeout caps the whole call, so a slow
        // server ends in onFailure after five seconds.
        client = new OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build();

        searchButton.setOnClickListener((view) -> {
            String steamId = steamUrl.getText().toString();
            // Only an exactly empty field is rejected; no trimming happens before this check, and
            // a plain id is sent untrimmed.
            if (steamId.isEmpty()) {
                Toast.makeText(getContext(), "Введите Steam URL", Toast.LENGTH_SHORT).show();
                return;
            }
            // A full profile link is reduced to its last path segment
            if (steamId.contains("steamcommunity.com")) {
                String[] split = steamId.trim().split("/");
                steamId = split[split.length - 1];
            }
            Request request = new Request.Builder().url(URLs.resolveVanityUrl(steamId)).build();

            progressBar.setVisibility(View.VISIBLE);
            // Callbacks arrive on an OkHttp thread, so all view and toast work is posted to the UI
            // thread, through the activity taken here: the user may have left this screen by then.
            MainActivity activity = (MainActivity) requireActivity();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(() -> progressBar.setVisibility(View.INVISIBLE));
                    e.printStackTrace();
                    activity.runOnUiThread(() -> Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(() -> progressBar.setVisibility(View.INVISIBLE));
                    if (!response.isSuccessful()) {
                        // The body is never read on this path, so closing it here releases the
                        // connection.
                        response.close();
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show());
                        return;
                    }
                    try {
                        ResponseBody body = response.body();
                        // string() reads and closes the body; missing keys or non-JSON text throw
                        // and land in the catch below as account not found.
                        JSONObject jsonObject = new JSONObject(body.string());
                        jsonObject = jsonObject.getJSONObject("response");
                        String playerId =  jsonObject.getString("steamid");
                        // commit() blocks, which this background callback thread allows, and it
                        // stores the id before navigation is requested.
                        sp.edit().putString("playerId", playerId).commit();
                        activity.runOnUiThread(() -> {
                            // isAdded skips navigation if the fragment was detached while the
                            // request was in flight.
                            if (isAdded()) activity.navController.navigateUp();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.account_not_found, Toast.LENGTH_SHORT).show());
                    }
                }
            });
        });

        return root;
    }
}
