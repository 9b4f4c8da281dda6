// Stand-in for the app's fork of thoughtbot's expandable-recyclerview (not served): the holder of a group row; a tap
// toggles the group, and the row is told its state with its flat position on each bind. toggledPosition holds the flat
// position of the row last tapped (-1 when none), so a holder can animate only that row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    public int toggledPosition = -1;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        itemView.setOnClickListener(v -> {
            toggledPosition = getAdapterPosition();
            listener.onGroupClick(toggledPosition);
        });
    }

    public void expand(int flatPosition) {
    }

    public void collapse(int flatPosition) {
    }
}
