/*
 * ViewModel holding a SparseArray of nullable Int values keyed by int.
 */
package app.books.adapter

import android.util.SparseArray
import androidx.lifecycle.ViewModel

class PositionCacheViewModel: ViewModel() {
    private val positionCaches: SparseArray<Int?> = SparseArray()
}
