/*
 * Binds one portrait per TypedArray entry into a RecyclerView and draws a mark image over each
 * entry whose flag in the caller's boolean array is true. The array is read on every bind and
 * never written here, so the caller changes a flag and then rebinds, or sets the mark through the
 * ImageView it is handed on a tap. The item count comes from the TypedArray, so the flag array
 * must be at least that long.
 */
package com.calvabex.myapplication.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvabex.myapplication.R;

/**
 * Character portraits with a mark over each one that the caller's array flags as selected.
 */
public class CharactersListAdapter extends RecyclerView.Adapter<CharactersListAdapter.ViewHolder> {

    public interface OnCharacterClickListener {
        /**
         * Receives the adapter position of the tapped item and that item's mark view, so the mark
         * can be changed without a rebind.
         */
        void onCharacterClick(int position, ImageView characterIcon);
    }

    private final LayoutInflater inflater;
    private final TypedArray icons;
    private final OnCharacterClickListener listener;
    private final boolean[] selected;

    public CharactersListAdapter(Context context, TypedArray icons, OnCharacterClickListener listener, boolean[] selected) {
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.listener = listener;
        this.selected = selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_character, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageDrawable(icons.getDrawable(position));
        // Both branches are needed because recycled holders keep the previous item's mark, so an
        // unselected item must clear it explicitly.
        if (selected[position]) holder.mark.setImageResource(R.drawable.ikonka_2);
        else holder.mark.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return icons.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView mark;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.character_image);
            mark = itemView.findViewById(R.id.character_mark);
            itemView.setOnClickListener(v -> listener.onCharacterClick(getAdapterPosition(), mark));
        }
    }
}
