// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): an item with sub items that are
// shown right after it in the list while it is expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    List<T> getSubItems();
}
