/*
 * Picks a challenge uniformly at random from a killer or a survivor list when the matching button
 * is tapped, and writes it into the text view. The language is chosen once per view creation from
 * the first configuration locale: the Russian lists when its language code is "ru", the English
 * lists for any other code.
 */
package com.calvabex.myapplication.ui.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;
import com.calvabex.myapplication.data.DataEn;
import com.calvabex.myapplication.data.DataRu;

import java.util.Random;

/**
 * Shows one random killer or survivor challenge, in Russian on a Russian device and in English
 * otherwise.
 */
public class SelectChallengesFragment extends Fragment {
    private final Random random = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_select_challenges, container, false);

        ImageView killerButton = root.findViewById(R.id.killerButton);
        ImageView survButton = root.findViewById(R.id.survButton);
        TextView challengeText = root.findViewById(R.id.challengeText);
        boolean russian = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).getLanguage().equals("ru");

        killerButton.setOnClickListener(v -> challengeText.setText(randomOf(russian ? DataRu.killerChallengesList : DataEn.killerChallengesList)));
        survButton.setOnClickListener(v -> challengeText.setText(randomOf(russian ? DataRu.survChallengesList : DataEn.survChallengesList)));

        return root;
    }

    /**
     * The index from nextInt(length) runs from 0 to length−1, for example 0 to 4 for five entries,
     * and an empty array makes nextInt throw IllegalArgumentException.
     */
    private String randomOf(String[] challenges) {
        return challenges[random.nextInt(challenges.length)];
    }
}
