/*
 * Makes the list-taking constructor of PerksListAdapter public, with its own listener type, so the
 * adapter shows the caller's list as it stands and the caller can change it in place and then
 * notify.
 */
package com.calvabex.myapplication.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * PerksListAdapter over a list that its caller refills in place (the perk search).
 */
public class PerksListAdapter_frPerks extends PerksListAdapter {

    public interface OnPerkClickListener extends PerksListAdapter.OnPerkClickListener {
    }

    public PerksListAdapter_frPerks(Context context, List<Drawable> icons, OnPerkClickListener listener, boolean[] excluded) {
        super(context, icons, listener, excluded);
    }
}
