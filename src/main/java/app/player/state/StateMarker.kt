/*
 * Declares a member-less interface that types can implement as a shared tag.
 */
package app.player.state

interface StateMarker
