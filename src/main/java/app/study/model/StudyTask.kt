/*
 * Task holder whose getItems returns a new empty mutable list on each call.
 */
package app.study.model

class StudyTask {
    fun getItems(): List<Any> {
        return mutableListOf()
    }
}
