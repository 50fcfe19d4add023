/*
 * Keeps one EventBus instance, separate from EventBus.getDefault(), shared through getEventBus().
 */
package app.lifecycle

import org.greenrobot.eventbus.EventBus

private val bus = EventBus()

// 登录模块共用的事件总线
fun getEventBus(): EventBus = bus
