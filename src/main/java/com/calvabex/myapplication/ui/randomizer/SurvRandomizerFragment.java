/*
 * Builds a survivor randomizer screen: two grids let the user pick a pool of characters and mark
 * perks to exclude, and a button draws one character and four distinct perks into a reusable
 * result dialog. The click listeners and adapters share the same flag arrays, so a toggle in a
 * grid changes what the next draw uses. After each successful draw the current choices are written
 * to the "randomizer" preferences. They are read back on creation only when the "saveChoice"
 * option is on. The options menu toggles that option, shows help, and clears all choices.
 */
package com.calvabex.myapplication.ui.randomizer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.model.CharactersListAdapter;
import com.calvabex.myapplication.model.PerksListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SurvRandomizerFragment extends Fragment {

    Resources resources;
    /**
     * One flag per character icon, indexed like char_surv_icon_array; true means the character is
     * in the pool the draw picks from.
     */
    private boolean[] selection;
    /**
     * One flag per perk, indexed like perk_surv_array and perk_icon_surv_array; true means the
     * perk is excluded from the draw.
     */
    private boolean[] selectionPerks;
    private Dialog dialog;
    /**
     * Kept equal to the number of true entries in selection: the character listener adds or
     * subtracts one per toggle, and clearing resets it to zero.
     */
    private int selectionCharCount = 0;
    private ImageView perk_1;
    private ImageView perk_2;
    private ImageView perk_3;
    private ImageView perk_4;
    private TextView name_perk1;
    private TextView name_perk2;
    private TextView name_perk3;
    private TextView name_perk4;
    private ImageView icon_char;
    /**
     * Assigned in onCreateView and read again by onCreateOptionsMenu, so that method depends on
     * the view having been created first.
     */
    private SharedPreferences sp;
    CharactersListAdapter charactersListAdapter;
    PerksListAdapter perksListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_surv_randomizer, container, false);

        this.setHasOptionsMenu(true);
        resources = getResources();

        // Names and icons are parallel arrays, so one perk index picks both; each name must
        // contain a '|' with text after it, since the draw shows the part after the first '|'.
        String[] perkNames = resources.getStringArray(R.array.perk_surv_array);
        final TypedArray perkIcons = resources.obtainTypedArray(R.array.perk_icon_surv_array);
        final TypedArray charIcons = resources.obtainTypedArray(R.array.char_surv_icon_array);

        // Array sizes come from the resources, so indices restored from preferences must stay
        // below these lengths or the restore throws.
        selection = new boolean[charIcons.length()];
        selectionCharCount = 0;
        selectionPerks = new boolean[perkNames.length];


        sp = requireActivity().getSharedPreferences("randomizer", Context.MODE_PRIVATE);
        boolean savingChoice = sp.getBoolean("saveChoice", false);


        if (savingChoice) {

            // Saved lists are comma-terminated indices such as "0,3,7,", which split into "0", "3"
            // and "7".
            String[] characters = sp.getString("selectedSurvChars", "").split(",");
            for (String character : characters) {
                // An empty saved string splits into a single empty element, which would make
                // parseInt throw, so it is skipped.
                if (character.equals("")) continue;
                selection[Integer.parseInt(character)] = true;
            }
            // The count is stored as its own key rather than recounted from the restored flags.
            selectionCharCount = sp.getInt("selectionCharSurvCount", 0);


            String[] perks = sp.getString("selectedSurvPerks", "").split(",");
            for (String perk : perks) {
                if (perk.equals("")) continue;
                selectionPerks[Integer.parseInt(perk)] = true;
            }
        }


        RecyclerView perksList = root.findViewById(R.id.perksList);
        // Flips the exclusion flag and grays the icon at half opacity for excluded perks, or
        // restores the normal background and full opacity.
        PerksListAdapter.OnPerkClickListener onPerkClickListener = (position, itemView, perkIcon) -> {

            selectionPerks[position] = !selectionPerks[position];

            if (selectionPerks[position]) {
                perkIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.perk_icon_bg_gray, null));
                itemView.setAlpha(0.5f);
            } else {
                perkIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.perk_icon_bg, null));
                itemView.setAlpha(1.f);
            }

        };
        perksListAdapter = new PerksListAdapter(getContext(), perkIcons, onPerkClickListener, selectionPerks);
        perksList.setAdapter(perksListAdapter);
        // In horizontal orientation the span count of 3 is the number of rows, and the list
        // scrolls sideways.
        perksList.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.HORIZONTAL, false));


        RecyclerView charactersList = root.findViewById(R.id.charactersList);
        // Flips the pool flag, overlays a marker drawable on selected characters or clears it, and
        // keeps selectionCharCount in step.
        CharactersListAdapter.OnCharacterClickListener onCharacterClickListener = (position, characterIcon) -> {

            selection[position] = !selection[position];

            if (selection[position]) {
                characterIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ikonka_2, null));

                selectionCharCount++;
            } else {
                characterIcon.setImageDrawable(null);
                selectionCharCount--;
            }

        };
        charactersListAdapter = new CharactersListAdapter(getContext(), charIcons, onCharacterClickListener, selection);
        charactersList.setAdapter(charactersListAdapter);
        charactersList.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));


        // The dialog and its views are created once here and refilled on every draw instead of
        // being rebuilt.
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_surv_randomizer_result);

        perk_1 = dialog.findViewById(R.id.icon_perk1);
        perk_2 = dialog.findViewById(R.id.icon_perk2);
        perk_3 = dialog.findViewById(R.id.icon_perk3);
        perk_4 = dialog.findViewById(R.id.icon_perk4);

        name_perk1 = dialog.findViewById(R.id.name_perk1);
        name_perk2 = dialog.findViewById(R.id.name_perk2);
        name_perk3 = dialog.findViewById(R.id.name_perk3);
        name_perk4 = dialog.findViewById(R.id.name_perk4);

        icon_char = dialog.findViewById(R.id.icon_char);

        ImageView randomizeButton = root.findViewById(R.id.randomizeButton);
        randomizeButton.setOnClickListener(v -> {

            // Collects the indices of the characters in the pool, in ascending order.
            List<Integer> selectionList = new ArrayList<>();
            for (int i = 0; i < selection.length; i++) {
                if (selection[i]) {
                    selectionList.add(i);
                }
            }


            // Character ids 1..charCount in random order
            int charCount = charIcons.length();
            List<Integer> arrayChar = new ArrayList<>();
            for (int i = 1; i <= charCount; i++) {
                arrayChar.add(i);
            }
            // Shuffle the array
            Collections.shuffle(arrayChar, new Random());


            List<Integer> perkID = new ArrayList<>();

            // With no pool any character may be drawn; with one, that character is always shown;
            // otherwise the first shuffled id in the pool wins.
            if (selectionCharCount == 0) {
                icon_char.setImageDrawable(charIcons.getDrawable(arrayChar.get(0) - 1));
            } else if (selectionCharCount == 1) {
                icon_char.setImageDrawable(charIcons.getDrawable(selectionList.get(0)));

            } else {
                for (int i = 0; i < charCount; i++) {

                    // Ids are 1-based, so subtract one to get an index. Example: shuffled ids
                    // [3,1,5,2,4] and pool {0,4} test index 2 (no), then index 0 (yes), so the
                    // character at index 0 is shown.
                    if (selectionList.contains(arrayChar.get(i) - 1 )) {

                        icon_char.setImageDrawable(charIcons.getDrawable(arrayChar.get(i) - 1));
                        break;
                    }

                }

            }


            // Tworzenie listy perkow;
            for (int i = 0; i < perkNames.length; i++) {
                // Only perks that are not excluded enter the draw, so shuffling and taking the
                // first four gives four distinct allowed perks.
                if (!selectionPerks[i])
                    perkID.add(i);
            }

            Collections.shuffle(perkID, new Random());


            // With fewer than four allowed perks a toast is shown, and returning here also skips
            // showing the dialog and saving.
            if (perkID.size() < 4) {
                Toast.makeText(getContext(), R.string.selected_few_perks, Toast.LENGTH_SHORT).show();
                return;

            } else {

                perk_1.setImageDrawable(perkIcons.getDrawable(perkID.get(0)));
                perk_2.setImageDrawable(perkIcons.getDrawable(perkID.get(1)));
                perk_3.setImageDrawable(perkIcons.getDrawable(perkID.get(2)));
                perk_4.setImageDrawable(perkIcons.getDrawable(perkID.get(3)));

                // The split uses an escaped pipe because split takes a regex, and index 1 is the
                // text after the first '|'.
                name_perk1.setText(perkNames[perkID.get(0)].split("\\|")[1]);
                name_perk2.setText(perkNames[perkID.get(1)].split("\\|")[1]);
                name_perk3.setText(perkNames[perkID.get(2)].split("\\|")[1]);
                name_perk4.setText(perkNames[perkID.get(3)].split("\\|")[1]);
            }


            // Choices are saved only after a successful draw, so changes made without drawing are
            // not persisted.
            dialog.show();

            StringBuilder selectedChars = new StringBuilder();
            for (int i = 0; i < selection.length; i++) {
                if (selection[i]) {
                    selectedChars.append(i).append(",");
                }
            }

            StringBuilder selectedPerks = new StringBuilder();
            for (int i = 0; i < selectionPerks.length; i++) {
                if (selectionPerks[i]) {
                    selectedPerks.append(i).append(",");
                }
            }

            // These keys are written whether or not "saveChoice" is on; the flag only decides
            // whether onCreateView restores them.
            sp.edit().putString("selectedSurvChars", selectedChars.toString()).apply();
            sp.edit().putInt("selectionCharSurvCount", selectionCharCount).apply();
            sp.edit().putString("selectedSurvPerks", selectedPerks.toString()).apply();


        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the result dialog from staying open after the fragment's view is
        // gone.
        dialog.dismiss();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.randomizer_menu, menu);

        // Checks the menu item only when saving is on; otherwise it keeps its state from the
        // inflated menu resource.
        boolean savingChoice = sp.getBoolean("saveChoice", false);


        if (savingChoice) {
            MenuItem saveChoice = menu.findItem(R.id.action_save_choice);
            saveChoice.setChecked(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_help) {
            Dialog dialogHelp = new Dialog(getContext());
            dialogHelp.setContentView(R.layout.dialog_killer_randomizer_help);
            dialogHelp.show();
            return true;
        }
        if (id == R.id.action_save_choice) {

            // The checkable item is toggled by hand, and the new state is stored immediately as
            // "saveChoice".
            if (!item.isChecked()) {
                item.setChecked(true);
                requireActivity().getSharedPreferences("randomizer", Context.MODE_PRIVATE).edit().putBoolean("saveChoice", true).apply();

            } else {
                item.setChecked(false);
                requireActivity().getSharedPreferences("randomizer", Context.MODE_PRIVATE).edit().putBoolean("saveChoice", false).apply();

            }
            return true;
        }
        if (id == R.id.action_clear_choice) {
            // Clearing the arrays in place keeps the references the adapters and listeners hold,
            // and notifyDataSetChanged then redraws both grids; the stored preferences are left
            // unchanged.
            Arrays.fill(selection, false);
            Arrays.fill(selectionPerks, false);
            selectionCharCount = 0;

            perksListAdapter.notifyDataSetChanged();
            charactersListAdapter.notifyDataSetChanged();
        }
        // Help and the save toggle return early, while clear falls through to the superclass
        // result.
        return super.onOptionsItemSelected(item);

    }


}
