package com.rd.tengfei.view.group;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter for items kept in titled groups. The items of all groups are listed one after another in
 * the order of the titles, with no rows of their own for the titles: GroupItemDecoration draws each
 * title above its group's first item. Subclasses create and bind the item views.
 *
 * @param <T> group title
 * @param <V> item
 */
public abstract class GroupRecyclerAdapter<T, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display order comes from titles, not from this map's order. A group whose title is not in
     * titles is never listed.
     */
    private final LinkedHashMap<T, List<V>> groups = new LinkedHashMap<>();
    private final List<T> titles = new ArrayList<>();
    private final List<V> items = new ArrayList<>();
    /**
     * The group title of each item, by position.
     */
    private final List<T> itemTitles = new ArrayList<>();

    /**
     * The context is for subclasses, which keep it themselves.
     */
    public GroupRecyclerAdapter(Context context) {
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, V item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position indexes the flat list built by listItems; there are no title rows to skip.
        onBindItemViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces all groups; titles gives their order.
     */
    public void resetGroups(LinkedHashMap<T, List<V>> groups, List<T> titles) {
        this.groups.clear();
        this.groups.putAll(groups);
        this.titles.clear();
        this.titles.addAll(titles);
        // The flat lists are rebuilt before the notify, so the list reads the new count.
        listItems();
        notifyDataSetChanged();
    }

    public void clearGroups() {
        groups.clear();
        titles.clear();
        listItems();
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position from its group, and the group once it is empty.
     */
    public void removeItem(int position) {
        // The title of a position never changes inside a group, so indexOf finds the group's first
        // position. With itemTitles [A, A, B, B, B], position 3 is B, whose first position is 2,
        // so index 1 of group B goes.
        T title = itemTitles.get(position);
        List<V> group = groups.get(title);
        // The item's place in its group is its distance from the group's first item.
        group.remove(position - itemTitles.indexOf(title));
        if (group.isEmpty()) {
            groups.remove(title);
            titles.remove(title);
        }
        listItems();
        notifyItemRemoved(position);
    }

    /**
     * Whether the item at position is the first of its group, so its title goes above it.
     */
    boolean isGroupStart(int position) {
        // Position 0 always starts a group; later positions start one when the title differs from
        // the previous item's. Titles must not be null, since equals is called on them.
        return position == 0 || !itemTitles.get(position).equals(itemTitles.get(position - 1));
    }

    T getGroupTitle(int position) {
        return itemTitles.get(position);
    }

    /**
     * Keeps itemTitles parallel to items, one entry per item, in title order.
     */
    private void listItems() {
        items.clear();
        itemTitles.clear();
        for (T title : titles) {
            List<V> group = groups.get(title);
            // A title with no group gets no items and so no band.
            if (group != null) {
                for (V item : group) {
                    items.add(item);
                    itemTitles.add(title);
                }
            }
        }
    }
}
