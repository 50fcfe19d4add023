/*
 * An activity that only inflates hybrid_weixin_activity and holds no logic of its own.
 */
package com.torletix.hybrid

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class WeiXinPayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hybrid_weixin_activity)
    }
}
