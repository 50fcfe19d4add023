/*
 * Gives each activity its own EventBus instance rather than the shared default, plus an
 * activity-scoped ArgsViewModel, both built on first access.
 */
package com.torletix.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.torletix.base.view.ArgsViewModel
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {
    val eventBus by lazy {
        EventBus()
    }

    val argsModel: ArgsViewModel by lazy {
        ViewModelProvider(this).get(ArgsViewModel::class.java)
    }
}
