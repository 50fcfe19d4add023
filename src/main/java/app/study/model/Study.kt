/*
 * Holds the home-page study data; every field is nullable and defaults to null, so any can be
 * absent.
 */
package app.study.model

data class Study (
    var page_type : String? = null,
    var student_leave_icon : String? = null,
    var reports: List<Any>? = null,                         //  报告
    var tab_bars: List<Any>? = null,                        //  tab列表
    var student_task: StudyTask? = null,
    var video: Video2? = null,
)
