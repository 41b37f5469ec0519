// Stand-in for SmartRefreshLayout 1.1.0 (not served): how a header or footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    // moves in with the content
    Translate
}
