/*
 * A pass-through activity that hands its launching intent to HybridNavigator for routing and
 * finishes at once, so it never stays on screen.
 */
package com.torletix.route

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.router.HybridNavigator

class SchemeFilterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HybridNavigator.handleIntent(this, intent)
        finish()
    }
}
