/*
 * Shows perk icons in a RecyclerView, each over a background and at an opacity chosen by the
 * caller's excluded flags, which are read again on every bind. The public constructor copies the
 * drawables out of a TypedArray once, into a list this adapter owns. The protected one keeps the
 * caller's list itself, so later changes to that list appear after a notify. A tap reports the
 * position, the item view and the background view.
 */
package com.calvabex.myapplication.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Perk icons over a background that shows whether the perk is excluded (grey, half transparent).
 * The flags are the caller's array, read on every bind.
 */
public class PerksListAdapter extends RecyclerView.Adapter<PerksListAdapter.ViewHolder> {

    public interface OnPerkClickListener {
        void onPerkClick(int position, View itemView, ImageView perkIcon);
    }

    private final LayoutInflater inflater;
    private final List<Drawable> icons;
    private final OnPerkClickListener listener;
    private final boolean[] excluded;

    /**
     * Delegates to the list constructor with an empty list and then fills it, so a TypedArray of 8
     * entries leaves 8 drawables at positions 0 to 7.
     */
    public PerksListAdapter(Context context, TypedArray icons, OnPerkClickListener listener, boolean[] excluded) {
        this(context, new ArrayList<>(), listener, excluded);
        for (int i = 0; i < icons.length(); i++) this.icons.add(icons.getDrawable(i));
    }

    protected PerksListAdapter(Context context, List<Drawable> icons, OnPerkClickListener listener, boolean[] excluded) {
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.listener = listener;
        this.excluded = excluded;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_perk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageDrawable(icons.get(position));
        // The position indexes both the icon list and excluded, so excluded must be at least as
        // long as the list. Background and alpha are both set on every bind so that recycled views
        // never keep another item's state.
        holder.background.setImageResource(excluded[position] ? R.drawable.perk_icon_bg_gray : R.drawable.perk_icon_bg);
        holder.itemView.setAlpha(excluded[position] ? 0.5f : 1.f);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.perk_background);
            image = itemView.findViewById(R.id.perk_image);
            // The third argument is the background view, not the perk image.
            itemView.setOnClickListener(v -> listener.onPerkClick(getAdapterPosition(), itemView, background));
        }
    }
}
