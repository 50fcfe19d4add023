package app.player.playlist

/**
 * The same playlist item as VideoItem.
 */
typealias VideoItem2 = VideoItem
