package com.evverio.component.base;

import java.util.List;

/**
 * 刷新接口
 */

public interface IRefresh<T> {

    /**
     * 设置数据
     */
    void setData(boolean refresh, List<T> list, boolean isLoadMore);

    /**
     * 失败时调用
     */
    void onFail(boolean refresh, String message);
}
