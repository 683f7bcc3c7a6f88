/*
 * Lets the player mark killers to choose among and perks to leave out, then rolls a killer, four
 * perks and two add-ons and shows them in a dialog. The click listeners of the two grids toggle
 * the selection and selectionPerks flags and keep selectionCharCount in step, and the randomize
 * button reads all three. After each successful roll the marks are written to the "randomizer"
 * shared preferences. They are read back when the view is created, but only while the menu's
 * save-choice option is on.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.model.CharactersListAdapter;
import com.calvabex.myapplication.model.PerksListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class KillerRandomizerFragment extends Fragment {

    private Dialog dialog;
    /**
     * One flag per killer icon, where true puts that killer in the pool the roll chooses from.
     */
    private boolean[] selection;
    /**
     * One flag per perk, where true leaves that perk out of the roll and draws it grayed.
     */
    private boolean[] selectionPerks;
    /**
     * The roll's switch branches on this counter rather than on the number of marked flags. The
     * character click listener, the clear action and the saved preferences set it.
     */
    private int selectionCharCount = 0;
    Resources resources;
    PerksListAdapter perksListAdapter;
    CharactersListAdapter charactersListAdapter;
    RecyclerView charactersList;
    private SharedPreferences sp;

    private ImageView perk_1;
    private ImageView perk_2;
    private ImageView perk_3;
    private ImageView perk_4;
    private TextView name_perk1;
    private TextView name_perk2;
    private TextView name_perk3;
    private TextView name_perk4;
    private ImageView icon_char;
    private ImageView icon_addon_1;
    private ImageView icon_addon_2;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_killer_randomizer, container, false);
        setHasOptionsMenu(true);


        resources = getResources();
        String[] perk_info_array = resources.getStringArray(R.array.perk_killer_array);
        TypedArray perk_icon_array = resources.obtainTypedArray(R.array.perk_icon_killer_array);
        TypedArray icon_char_array = resources.obtainTypedArray(R.array.char_killer_icon_array);
        // The arrays are sized from the resource array lengths, so adapter positions and saved
        // indexes fit within them.
        selection = new boolean[icon_char_array.length()];
        selectionCharCount = 0;
        selectionPerks = new boolean[perk_info_array.length];
        sp = requireActivity().getSharedPreferences("randomizer", Context.MODE_PRIVATE);

        RecyclerView perksList = root.findViewById(R.id.perksList);
        charactersList = root.findViewById(R.id.charactersList);

        if (sp.getBoolean("saveChoice", false)) {
            // Saved marks are indexes, each followed by a comma: "2,5," splits to "2" and "5"
            // because trailing empty strings are dropped. An empty string splits to one empty
            // piece, which the check skips.
            String[] tempSavedSelected = sp.getString("selectedKillersChars", "").split(",");
            for (String i : tempSavedSelected) if (!i.equals("")) selection[Integer.parseInt(i)] = true;
            selectionCharCount = sp.getInt("selectionCharCount", 0);
            tempSavedSelected = sp.getString("selectedKillerPerks", "").split(",");
            for (String i : tempSavedSelected) if (!i.equals("")) selectionPerks[Integer.parseInt(i)] = true;
        }

        PerksListAdapter.OnPerkClickListener onPerkClickListener = (position, itemView, perkIcon) -> {
            // A marked perk gets the gray background and half opacity, and unmarking restores the
            // normal background and full opacity.
            selectionPerks[position] = !selectionPerks[position]; // реверс
            if (selectionPerks[position]) {
                perkIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.perk_icon_bg_gray, null));
                itemView.setAlpha(0.5f);
            } else {
                perkIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.perk_icon_bg, null));
                itemView.setAlpha(1.f);
            }
        };
        perksListAdapter = new PerksListAdapter(getContext(), perk_icon_array, onPerkClickListener, selectionPerks);
        perksList.setAdapter(perksListAdapter);
        perksList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false));

        CharactersListAdapter.OnCharacterClickListener onCharacterClickListener = (position, characterIcon) -> {
            // The count moves by one on each toggle, so it follows the number of true flags.
            selection[position] = !selection[position];
            if (selection[position]) {
                characterIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ikonka_2, null));
                selectionCharCount++;
            } else {
                characterIcon.setImageDrawable(null);
                selectionCharCount--;
            }
        };
        charactersListAdapter = new CharactersListAdapter(getContext(), icon_char_array, onCharacterClickListener, selection);
        charactersList.setAdapter(charactersListAdapter);
        charactersList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        // The dialog is built once per view. Its child views are cached in fields below and
        // refilled on each roll.
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_killer_randomizer_result);

        perk_1 = dialog.findViewById(R.id.icon_perk1);
        perk_2 = dialog.findViewById(R.id.icon_perk2);
        perk_3 = dialog.findViewById(R.id.icon_perk3);
        perk_4 = dialog.findViewById(R.id.icon_perk4);

        name_perk1 = dialog.findViewById(R.id.name_perk1);
        name_perk2 = dialog.findViewById(R.id.name_perk2);
        name_perk3 = dialog.findViewById(R.id.name_perk3);
        name_perk4 = dialog.findViewById(R.id.name_perk4);

        icon_char = dialog.findViewById(R.id.icon_char);
        icon_addon_1 = dialog.findViewById(R.id.icon_addon1);
        icon_addon_2 = dialog.findViewById(R.id.icon_addon2);

        ImageView button_rand = root.findViewById(R.id.randomizeButton);
        button_rand.setOnClickListener(view -> {
            int char_num = 0;
            List<Integer> marked_chars = new ArrayList<>();
            // marked_chars holds the zero-based indexes of the killers in the pool.
            for (int i = 0; i < selection.length; i++) if (selection[i]) marked_chars.add(i);

            List<Integer> char_nums = new ArrayList<>();
            int n = icon_char_array.length();
            // char_nums holds the one-based numbers 1 to n in random order. Icon lookups subtract
            // one, while char_num keeps the one-based value used in add-on names.
            for (int i = 1; i <= n; i++) char_nums.add(i);
            Collections.shuffle(char_nums, new Random());

            // With no killer marked, any killer can come out, and with one marked, that killer is
            // always chosen. With several marked, the shuffled list is scanned and the first
            // number whose zero-based index is marked wins. For example, n = 4, marked {1, 3} and
            // shuffle [1, 4, 2, 3]: 1 gives index 0, which is not marked, then 4 gives index 3,
            // which is marked, so char_num becomes 4.
            switch (selectionCharCount) {
                case 0:
                    icon_char.setImageDrawable(icon_char_array.getDrawable(char_nums.get(0) - 1));
                    char_num = char_nums.get(0);
                    break;
                case 1:
//                        если только один убер был выбран
                    icon_char.setImageDrawable(icon_char_array.getDrawable(marked_chars.get(0)));
                    // The index is stored one-based to match the add-on drawable names built
                    // below.
                    char_num = marked_chars.get(0) + 1;
                    break;
                default:
//                        если выбрано несколько уберов - перемешиваем всех и берём первого, имеющегося в выборке
                    for (int i = 0; i < n; i++) {
                        if (marked_chars.contains(char_nums.get(i) - 1)) {
                            icon_char.setImageDrawable(icon_char_array.getDrawable(char_nums.get(i) - 1));
                            char_num = char_nums.get(i);
                            break;
                        }
                    }
                    break;
            }



            List<Integer> tempPerkArray = new ArrayList<>();
            // Only unmarked perks are candidates. After the shuffle, the first four are four
            // different perks.
            for (int i = 0; i < perk_info_array.length; i++) if (!selectionPerks[i]) tempPerkArray.add(i);

            Collections.shuffle(tempPerkArray, new Random());
            // With fewer than four candidates, a toast appears and the handler returns before the
            // dialog opens and before anything is saved.
            if (tempPerkArray.size() >= 4) {
                perk_1.setImageDrawable(perk_icon_array.getDrawable(tempPerkArray.get(0)));
                perk_2.setImageDrawable(perk_icon_array.getDrawable(tempPerkArray.get(1)));
                perk_3.setImageDrawable(perk_icon_array.getDrawable(tempPerkArray.get(2)));
                perk_4.setImageDrawable(perk_icon_array.getDrawable(tempPerkArray.get(3)));
            } else {
                Toast.makeText(getContext(), R.string.selected_few_perks, Toast.LENGTH_SHORT).show();
                return;
            }

            // Each name is the second '|' field of its entry, so every entry needs at least two
            // fields.
            name_perk1.setText(perk_info_array[tempPerkArray.get(0)].split("\\|")[1]);
            name_perk2.setText(perk_info_array[tempPerkArray.get(1)].split("\\|")[1]);
            name_perk3.setText(perk_info_array[tempPerkArray.get(2)].split("\\|")[1]);
            name_perk4.setText(perk_info_array[tempPerkArray.get(3)].split("\\|")[1]);


            List<Integer> addon_nums = new ArrayList<>();
            // Twenty add-on numbers are shuffled and the first two are used, so the two add-ons
            // always differ.
            for (int i = 1; i <= 20; i++) {
                addon_nums.add(i);
            }
            Collections.shuffle(addon_nums, new Random());

            // Numbers below 10 are zero-padded to two digits. Killer 4 with add-on 7 looks up
            // "addon_icon_4_07", and add-on 12 gives "addon_icon_4_12".
            if (addon_nums.get(0) < 10) {
                int imageResource = resources.getIdentifier("addon_icon_" + char_num + "_" + "0" + addon_nums.get(0), "drawable", requireActivity().getPackageName());
                icon_addon_1.setImageDrawable(ResourcesCompat.getDrawable(resources, imageResource, null));
            } else {
                int imageResource = resources.getIdentifier("addon_icon_" + char_num + "_" + addon_nums.get(0), "drawable", requireActivity().getPackageName());
                icon_addon_1.setImageDrawable(ResourcesCompat.getDrawable(resources, imageResource, null));
            }
            if (addon_nums.get(1) < 10) {
                int imageResource = resources.getIdentifier("addon_icon_" + char_num + "_" + "0" + addon_nums.get(1), "drawable", requireActivity().getPackageName());
                icon_addon_2.setImageDrawable(ResourcesCompat.getDrawable(resources, imageResource, null));
            } else {
                int imageResource = resources.getIdentifier("addon_icon_" + char_num + "_" + addon_nums.get(1), "drawable", requireActivity().getPackageName());
                icon_addon_2.setImageDrawable(ResourcesCompat.getDrawable(resources, imageResource, null));
            }
            dialog.show();

            // Marks are saved after every successful roll, whatever the save-choice option says.
            // The option only decides whether they are loaded back.
            StringBuilder selectedChars = new StringBuilder();
            for (int i = 0; i < selection.length; i++) if (selection[i]) selectedChars.append(i).append(",");
            StringBuilder selectedPerks = new StringBuilder();
            for (int i = 0; i < selectionPerks.length; i++) if (selectionPerks[i]) selectedPerks.append(i).append(",");
            sp.edit().putString("selectedKillersChars", selectedChars.toString()).apply();
            sp.edit().putInt("selectionCharCount", selectionCharCount).apply();
            sp.edit().putString("selectedKillerPerks", selectedPerks.toString()).apply();
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This closes a result dialog that is still showing when the view goes away, since the
        // next view builds its own dialog.
        dialog.dismiss();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.randomizer_menu, menu);

        // The checkmark shows the stored option each time the menu is built.
        if (sp.getBoolean("saveChoice", false)) {
            MenuItem item = menu.findItem(R.id.action_save_choice);
            item.setChecked(true);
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
            // The new state goes straight to preferences. It takes effect the next time the view
            // is created, because marks are only loaded in onCreateView.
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
            // Clearing resets both flag arrays and the counter, then asks both adapters to redraw
            // every item.
            Arrays.fill(selection, false);
            Arrays.fill(selectionPerks, false);
            selectionCharCount = 0;
            perksListAdapter.notifyDataSetChanged();
            charactersListAdapter.notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(item);
    }
}
