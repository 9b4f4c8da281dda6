// Stand-in for the app's fork of thoughtbot's expandable-recyclerview (not served): a RecyclerView adapter over groups
// and their children, a child row shown only while its group is expanded. The fork builds the adapter empty and takes
// its groups later (setGroups), which closes every group.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;

    private final List<ExpandableGroup> groups = new ArrayList<>();
    private final Set<ExpandableGroup> expanded = new HashSet<>();
    private GroupExpandCollapseListener expandCollapseListener;

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setGroups(List<? extends ExpandableGroup> newGroups) {
        groups.clear();
        groups.addAll(newGroups);
        expanded.clear();
        notifyDataSetChanged();
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public boolean toggleGroup(ExpandableGroup group) {
        if (expanded.remove(group)) {
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        } else {
            expanded.add(group);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        }
        // This stub rebinds the whole list on every toggle, unlike thoughtbot's adapter, which
        // notifies only the group row and the inserted or removed range of child rows, so no row
        // insert or remove animations play here.
        notifyDataSetChanged();
        return expanded.contains(group);
    }

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = expanded.contains(groups.get(g)) ? groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (expanded.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(flatPosition -> toggleGroup(groups.get(locate(flatPosition)[0])));
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        ExpandableGroup group = groups.get(location[0]);
        if (location[1] == -1) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded.contains(group)) {
                groupHolder.expand(position);
            } else {
                groupHolder.collapse(position);
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, location[1]);
        }
    }
}
