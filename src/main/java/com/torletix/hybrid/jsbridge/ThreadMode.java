/*
 * Chooses main-thread or pool execution for a bridged method.
 */
package com.torletix.hybrid.jsbridge;

/**
 * 控制方法运行在哪
 */
public enum ThreadMode {
    MAIN,
    POOL
}
