/*
 * Offers a choice between the killer and survivor randomizers. Each image button navigates to its
 * screen through the host MainActivity's navigation controller, so this fragment must be hosted by
 * that activity.
 */
package com.calvabex.myapplication.ui.randomizer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.ui.MainActivity;

public class SelectRandomizerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_select_randomizer, container, false);

        ImageView killerButton = root.findViewById(R.id.killerButton);
        ImageView survButton = root.findViewById(R.id.survButton);

        // These action ids must start from this screen's destination in the navigation graph, or
        // navigate throws when the button is clicked.
        killerButton.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_select_randomizer_to_killer_randomizer));
        survButton.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_select_randomizer_to_surv_randomizer));

        return root;
    }
}
