/*
 * Holds a recording path; recordPath can be changed in place.
 */
package com.torletix.weparent.drawablebooks.view

data class RecordFragmentData(var recordPath: String)
