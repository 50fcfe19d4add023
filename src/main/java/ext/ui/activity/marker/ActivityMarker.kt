package ext.ui.activity.marker

/**
 * Marks an activity; it has no members.
 */
interface ActivityMarker
