/*
 * Test screen that shows a fixed English passage in a scrolling TextView. It reads lines from
 * test.lrc with LrcHelper. It then starts a HighLightController on the ScrollView, the TextView
 * and those lines.
 */
package com.torletix.weparent.drawablebooks

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torletix.weparent.drawablebooks.widget.HighLightController
import com.torletix.weparent.drawablebooks.widget.LrcHelper

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d_test_view)
        val textView = findViewById<TextView>(R.id.text)
        var str = "Water, Water Everywhere Why does Earth look blue from space? The reason is there is much more water than land on Earth's surface. Water covers 70% of Earth's surface. Most of that water is in oceans. A small part is in lakes and rivers or frozen in glaciers and ice caps at Earth\u2019s north and south poles.".trim()
        val sb = java.lang.StringBuilder()
        // Drops every carriage return, newline and tab, so "a\nb" becomes "ab". The text is shown
        // as one unbroken run.
        for (i in 0 until str.length) {
            val char = str[i]
            if (char != '\r' && char != '\n' && char != '\t') {
                sb.append(char)
            }
        }
        str = sb.toString()
        textView.text = str
        val scrollView = findViewById<ScrollView>(R.id.scrollview)
        // Lets the TextView scroll its own content, in addition to the enclosing ScrollView.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        val lines = LrcHelper.readLrcFile(this, "test.lrc")
        val highLightController = HighLightController(scrollView, textView, lines)
        highLightController.startHighlight()
    }
}
