/*
 * Hosts a TbsReaderFragment at the ARouter path /hybrid/TbsReader and passes the launching
 * intent's extras on as the fragment's arguments, so the fragment can read its reader parameters.
 */
package com.torletix.hybrid

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/hybrid/TbsReader")
class TbsReaderActivity : AppCompatActivity() {

    private fun addTbsFragment(arguments: Bundle?) {
        val tbsReaderFragment = TbsReaderFragment().apply {
            this.arguments = arguments
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        supportFragmentManager.beginTransaction().add(R.id.hybrid_tbs_container, tbsReaderFragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hybrid_tbs_reader_activity)
        // 添加
        addTbsFragment(intent.extras)
    }
}
