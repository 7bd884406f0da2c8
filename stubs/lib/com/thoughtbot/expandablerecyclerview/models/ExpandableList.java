// Stand-in for thoughtbot expandablerecyclerview's ExpandableList (only 1.0, built on the old
// support library, is served): the groups with their expanded state, and the mapping between
// groups/children and positions in the flattened list that the adapter shows (a group's row,
// followed by its children's rows while it is expanded).
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public final List<? extends ExpandableGroup<?>> groups;
    public final boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup<?>> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    /**
     * Rows shown for the group: its own row plus its children while expanded.
     */
    public int getVisibleItemCount(int groupIndex) {
        return 1 + (expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).getItems().size() : 0);
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getVisibleItemCount(i);
        }
        return count;
    }

    /**
     * Flat position of the group's own row.
     */
    public int getFlattenedGroupIndex(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += getVisibleItemCount(i);
        }
        return position;
    }

    /**
     * Group index of the row at the flat position.
     */
    public int getGroupIndex(int flatPosition) {
        int groupIndex = 0;
        while (flatPosition >= getVisibleItemCount(groupIndex)) {
            flatPosition -= getVisibleItemCount(groupIndex);
            groupIndex++;
        }
        return groupIndex;
    }

    /**
     * Child index of the row at the flat position, or -1 for a group row.
     */
    public int getChildIndex(int flatPosition) {
        return flatPosition - getFlattenedGroupIndex(getGroupIndex(flatPosition)) - 1;
    }
}
