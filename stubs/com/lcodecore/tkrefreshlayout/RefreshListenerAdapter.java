// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (not served): told when a refresh or
// a load-more starts; override the one needed.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
