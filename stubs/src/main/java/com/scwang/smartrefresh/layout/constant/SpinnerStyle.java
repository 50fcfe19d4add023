// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (the library is not served here); the stand-in layout translates every style.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
