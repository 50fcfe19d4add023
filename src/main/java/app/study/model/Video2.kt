/*
 * Declares Video2 as an empty class with no members or behaviour.
 */
package app.study.model

class Video2
