// Stand-in for thoughtbot expandablerecyclerview's MultiTypeExpandableRecyclerViewAdapter (only
// 1.0 is served, built on the old support library's RecyclerView): an androidx RecyclerView
// adapter over groups of children. Groups start collapsed; a group row click (or onGroupClick)
// expands or collapses it, inserting or removing its children's rows. Group rows have view type
// 2 and child rows the type from getChildViewType (1 unless overridden).
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Keeps the groups and their expanded flags in one ExpandableList and answers every count, view
 * type and bind by walking it from the flat position, so those flags are the only expansion state:
 * this stub has no expand/collapse listener and saves no state across configuration changes,
 * unlike the library.
 */
public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int GROUP_VIEW_TYPE = 2;
    private static final int CHILD_VIEW_TYPE = 1;

    protected ExpandableList expandableList;

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public int getChildViewType(int parentIndex, ExpandableGroup<?> group, int childIndex) {
        return CHILD_VIEW_TYPE;
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP_VIEW_TYPE;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }

    public List<? extends ExpandableGroup<?>> getGroups() {
        return expandableList.groups;
    }

    public boolean isGroupExpanded(ExpandableGroup<?> group) {
        return expandableList.expandedGroupIndexes[expandableList.groups.indexOf(group)];
    }

    /**
     * Expands the group whose row is at the flat position if it is collapsed, else collapses it.
     * Returns whether it is now expanded.
     */
    @Override
    public boolean onGroupClick(int flatPosition) {
        // Only the children's range is notified, not the group row itself, so the group's holder
        // is not rebound when it is toggled.
        int groupIndex = expandableList.getGroupIndex(flatPosition);
        int groupPosition = expandableList.getFlattenedGroupIndex(groupIndex);
        int childCount = expandableList.groups.get(groupIndex).getItems().size();
        boolean expanded = !expandableList.expandedGroupIndexes[groupIndex];
        expandableList.expandedGroupIndexes[groupIndex] = expanded;
        if (expanded) {
            notifyItemRangeInserted(groupPosition + 1, childCount);
        } else {
            notifyItemRangeRemoved(groupPosition + 1, childCount);
        }
        return expanded;
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int groupIndex = expandableList.getGroupIndex(position);
        int childIndex = expandableList.getChildIndex(position);
        if (childIndex < 0) {
            return GROUP_VIEW_TYPE;
        }
        return getChildViewType(groupIndex, expandableList.groups.get(groupIndex), childIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableGroup<?> group = expandableList.groups.get(expandableList.getGroupIndex(position));
        int childIndex = expandableList.getChildIndex(position);
        if (childIndex < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }
}
