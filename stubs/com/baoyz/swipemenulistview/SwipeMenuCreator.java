/*
 * Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator: fills the menu of a swiped row.
 */
package com.baoyz.swipemenulistview;

/** Called once per menu to add its items. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
