// Stand-in for SmartRefreshLayout 1.1.0 (not served): the handle a layout gives its header and
// footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
