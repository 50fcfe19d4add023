/*
 * Event type with no fields or members.
 */
package com.torletix.weparent.drawablebooks

class OpenNextBookActivityEvent {
}
