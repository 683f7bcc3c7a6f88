/*
 * Runs one infinite back-and-forth animation that moves the needle across the bar. One button
 * either stops the needle and judges its place or, once stopped, starts a new try. Each try draws
 * a new zone position by setting LinearLayout weights on a spacer and on the zone. The click
 * handler, newTry and onDestroyView share the animator and the views through fields.
 */
package com.calvabex.myapplication.ui.skillcheck;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvabex.myapplication.R;

import java.util.Random;

/**
 * Skill-check trainer: a needle sweeps along a bar over a randomly placed success zone; the button
 * stops it and says hit or miss, and the next try places a new zone.
 */
public class SkillCheckFragment extends Fragment {
    private static final float ZONE_SIZE = 0.15f;

    private final Random random = new Random();
    private ValueAnimator animator;
    private View zoneStart;
    private View zone;
    private TextView result;
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_skill_check, container, false);

        View bar = root.findViewById(R.id.bar);
        View needle = root.findViewById(R.id.needle);
        zoneStart = root.findViewById(R.id.zoneStart);
        zone = root.findViewById(R.id.zone);
        result = root.findViewById(R.id.result);
        button = root.findViewById(R.id.stopButton);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // The value from 0 to 1 is scaled over the bar width minus the needle width, so at 1 the
        // needle's right edge meets the end of the bar. REVERSE makes each 1500 ms pass run back
        // the other way.
        animator.addUpdateListener(a -> needle.setTranslationX((float) a.getAnimatedValue() * (bar.getWidth() - needle.getWidth())));

        button.setOnClickListener(v -> {
            if (!animator.isRunning()) {
                newTry();
                return;
            }
            animator.cancel();
            // Compares the needle's middle with the zone's edges, both edges inclusive. For
            // example, translation 100 with width 10 gives 105, which is a hit for a zone spanning
            // 90 to 120.
            float needleCenter = needle.getTranslationX() + needle.getWidth() / 2f;
            result.setText(needleCenter >= zone.getLeft() && needleCenter <= zone.getRight() ? R.string.hit : R.string.miss);
            button.setText(R.string.again);
        });
        newTry();

        return root;
    }

    private void newTry() {
        // start lies in [0, 0.85), so the 0.15 zone weight always fits after it; nextFloat 0.4
        // gives a spacer weight of 0.34.
        float start = random.nextFloat() * (1 - ZONE_SIZE);
        ((LinearLayout.LayoutParams) zoneStart.getLayoutParams()).weight = start;
        ((LinearLayout.LayoutParams) zone.getLayoutParams()).weight = ZONE_SIZE;
        // Weights changed through the params take effect only after a layout pass, and the request
        // travels up to the parent, which lays out the zone again too.
        zoneStart.requestLayout();
        result.setText("");
        button.setText(R.string.stop);
        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator repeats forever and holds the needle and bar views, so cancelling it stops
        // updates to a destroyed view.
        animator.cancel();
    }
}
