/*
 * Shows the home screen, where four image links lead to the randomizer choice, the challenges
 * choice, the skill check and the stats screens through the host activity's navigation controller.
 * Each time the screen resumes, it sets the action bar title to the menu string.
 */
package com.calvabex.myapplication.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.ui.MainActivity;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ImageView randomizerLink = root.findViewById(R.id.randomizerLink);
        ImageView challengesLink = root.findViewById(R.id.challengesLink);
        ImageView skillcheckLink = root.findViewById(R.id.skillcheckLink);
        ImageView statsLink = root.findViewById(R.id.statsLink);

        // Each click casts the host to MainActivity, so this fragment must only be shown inside
        // that activity. The activity is fetched at click time rather than when the view is built.
        randomizerLink.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_home_to_select_randomizer));
        challengesLink.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_home_to_select_challenges));
        skillcheckLink.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_home_to_skill_check));
        statsLink.setOnClickListener(v -> ((MainActivity) requireActivity()).navController.navigate(R.id.action_home_to_stats));

        return root;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).setActionBarTitle(getResources().getString(R.string.menu));
    }
}
