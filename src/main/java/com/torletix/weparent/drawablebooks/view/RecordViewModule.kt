/*
 * A ViewModel that keeps RecordFragmentData by integer key across configuration changes.
 */
package com.torletix.weparent.drawablebooks.view

import android.util.SparseArray

import androidx.lifecycle.ViewModel

class RecordViewModule : ViewModel(){
    val savedData = SparseArray<RecordFragmentData>()
}
