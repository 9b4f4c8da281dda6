/*
 * Feeds GroupEntity groups and their SubGroupEntity children to an expandable RecyclerView. Groups
 * inflate list_item_group into ContentsGroupViewHolder. Children inflate list_item_subgroup into
 * ContentsSubGroupViewHolder, which gets the Activity so its tap handler can start login.
 */
package com.tellatec.studybusiness.detail.ui.contents;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.detail.data.model.GroupEntity;
import com.tellatec.studybusiness.detail.data.model.SubGroupEntity;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public class GroupAdapter extends ExpandableRecyclerViewAdapter<ContentsGroupViewHolder, ContentsSubGroupViewHolder> {

    /**
     * Handed to every child holder at creation; the adapter uses it for nothing else.
     */
    private Activity activity;

    public GroupAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ContentsGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group, parent, false);
        ContentsGroupViewHolder holder = new ContentsGroupViewHolder(view);
        return holder;
    }

    @Override
    public ContentsSubGroupViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subgroup, parent, false);
        ContentsSubGroupViewHolder holder = new ContentsSubGroupViewHolder(view, activity);
        return holder;
    }

    @Override
    public void onBindChildViewHolder(ContentsSubGroupViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The casts require each group to be a GroupEntity whose items are SubGroupEntity; any
        // other type throws ClassCastException.
        SubGroupEntity subGroupEntity = (SubGroupEntity) ((GroupEntity) group).getItems().get(childIndex);
        // isLastItem is true when childIndex equals items.size() - 1; with 3 items only index 2
        // qualifies.
        holder.bind(subGroupEntity, childIndex, group.getItems().size() - 1 == childIndex);
    }

    @Override
    public void onBindGroupViewHolder(ContentsGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind(group);
    }
}
