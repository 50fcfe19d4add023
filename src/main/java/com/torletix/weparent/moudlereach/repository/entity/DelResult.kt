/*
 * Wraps a single boolean, res; @Keep stops code shrinking from renaming it.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep

@Keep
data class DelResult(val res: Boolean)
