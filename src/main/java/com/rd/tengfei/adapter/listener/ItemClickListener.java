/*
 * Callback contract that reports a click on a list item by its position.
 */
package com.rd.tengfei.adapter.listener;

public interface ItemClickListener {

    void onItemClick(int position);
}
