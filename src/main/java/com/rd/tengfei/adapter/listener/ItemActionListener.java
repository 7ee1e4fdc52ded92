/*
 * Callback contract for list items that reports a selection and a click separately, each by item
 * position.
 */
package com.rd.tengfei.adapter.listener;

public interface ItemActionListener {

    void onItemSelected(int position);

    void onItemClick(int position);
}
