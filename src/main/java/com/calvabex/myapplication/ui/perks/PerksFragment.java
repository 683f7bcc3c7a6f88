/*
 * Shows a searchable five-column grid of killer perk icons and opens the info screen for the
 * tapped perk. The adapter receives the perkDrawables list once, and the search listener clears
 * and refills that same list. While refilling, the listener records in perkMap which full-array
 * index each shown row came from, so a tap on a filtered row can pass the real perk index on.
 * Search text comes from perkInfoArray and icons come from perkIconArray, so both resource arrays
 * must list perks in the same order.
 */
package com.calvabex.myapplication.ui.perks;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.model.PerksListAdapter_frPerks;
import com.calvabex.myapplication.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerksFragment extends Fragment {

    PerksListAdapter_frPerks perksListAdapter;
    List<Drawable> perkDrawables = new ArrayList<>();
    TypedArray perkIconArray;
    String[] perkInfoArray;
    /**
     * Maps a row position in the filtered list to the perk's index in the resource arrays. An
     * empty map means no search has run, and row positions are then used as they are.
     */
    Map<Integer, Integer> perkMap = new HashMap<>();
    Resources resources;
    String filter = "";


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_perks, container, false);
        // This call makes onCreateOptionsMenu run, which adds the search action.
        setHasOptionsMenu(true);

        resources = getResources();
        perkIconArray = resources.obtainTypedArray(R.array.perk_icon_killer_array);
        perkInfoArray = resources.getStringArray(R.array.perk_killer_array);

        // The adapter shows this list. The search listener refills the same list in place, so it
        // must not be replaced. A view made again (back from a perk's info) starts from all perks.
        perkDrawables.clear();
        perkMap.clear();
        for (int i = 0; i < perkIconArray.length(); i++) perkDrawables.add(perkIconArray.getDrawable(i));

        RecyclerView perksList = root.findViewById(R.id.perksList);

        PerksListAdapter_frPerks.OnPerkClickListener onPerkClickListener = (position, itemView, perkIcon) -> {
            Bundle bundle = new Bundle();
            // For example, a search that leaves perks 3 and 7 gives perkMap {0→3, 1→7}, so tapping
            // row 1 opens perk 7. With no search the map is empty, and the row position is passed
            // directly.
            if (perkMap.size() > 0) bundle.putInt("position", perkMap.get(position));
            else bundle.putInt("position", position);
            ((MainActivity) requireActivity()).navController.navigate(R.id.action_perks_to_perk_info, bundle);
        };
        perksListAdapter = new PerksListAdapter_frPerks(getContext(), perkDrawables, onPerkClickListener, new boolean[perkIconArray.length()]);
        perksList.setAdapter(perksListAdapter);
        perksList.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));

        return root;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search view is set up here, in the menu, so the filter only works once the options
        // menu has been built.
        inflater.inflate(R.menu.perks_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Поиск перка");
        searchView.setMaxWidth(5000);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("tag", "Q: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("tag","T: " + newText);
                perkDrawables.clear();
                perkMap.clear();
                for (int i = 0; i < perkIconArray.length(); i++) {
                    // The match is a case-insensitive substring test on the whole info string. An
                    // empty query matches every perk, so clearing the search refills all icons
                    // with an identity mapping.
                    if (perkInfoArray[i].toLowerCase().contains(newText.toLowerCase())) {
                        // The key is the size of the list before the add, which is the row
                        // position the new icon will take.
                        perkMap.put(perkDrawables.size(), i);
                        perkDrawables.add(perkIconArray.getDrawable(i));
                    }
                }
                // A full refresh is needed because the list contents change in place without
                // item-level notifications.
                perksListAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
