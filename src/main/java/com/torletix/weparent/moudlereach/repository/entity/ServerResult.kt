/*
 * Wraps one boolean outcome, res; @Keep stops code shrinking from removing or renaming this class.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep

@Keep
data class ServerResult(val res: Boolean)
