// Stand-in for SmartRefreshLayout 1.1.0 (not served): a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    // shows or leaves the "no more data" state; returns whether the footer shows it
    boolean setNoMoreData(boolean noMoreData);
}
