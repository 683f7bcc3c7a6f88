/*
 * Shows one killer perk's details, chosen by a "position" argument that indexes both the perk icon
 * array and the perk info string array. The info string is split on '|', and its first five fields
 * fill the name, description and three value text views. The menu callbacks only defer to the base
 * class.
 */
package com.calvabex.myapplication.ui.perks;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;

public class PerkInfoFragment extends Fragment {
    Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_perk_info, container, false);
        resources = getResources();
        TypedArray perk_icon_array = resources.obtainTypedArray(R.array.perk_icon_killer_array);
        String[] perk_info_array = resources.getStringArray(R.array.perk_info_killer_array);
        ImageView perk_icon = root.findViewById(R.id.perk_icon);
        TextView perk_name = root.findViewById(R.id.perk_name);
        TextView perk_description = root.findViewById(R.id.perk_description);
        TextView perk_value_1 = root.findViewById(R.id.perk_value_1);
        TextView perk_value_2 = root.findViewById(R.id.perk_value_2);
        TextView perk_value_3 = root.findViewById(R.id.perk_value_3);

        // The fragment must be opened with an arguments bundle. A bundle without the key makes
        // getInt return 0, which shows the first perk.
        int position = getArguments().getInt("position");
        perk_icon.setImageDrawable(perk_icon_array.getDrawable(position));
        // The typed array is recycled as soon as its one drawable has been read, and it is not
        // used again.
        perk_icon_array.recycle();
        // The pipe is escaped because a bare "|" is a regex alternation that would split between
        // every character. Each entry needs at least five fields: "Name|Desc|a|b|c" gives indexes
        // 0 to 4, and fewer fields throw ArrayIndexOutOfBoundsException.
        String[] perk_fields = perk_info_array[position].split("\\|");
        perk_name.setText(perk_fields[0]);
        perk_description.setText(perk_fields[1]);
        perk_value_1.setText(perk_fields[2]);
        perk_value_2.setText(perk_fields[3]);
        perk_value_3.setText(perk_fields[4]);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
