/*
 * Groups three nullable icon entries; Java serialization also needs each nested type to be
 * serializable.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class ScheduleIcon(
    var before_class: BeforeClass?,
    var after_class: AfterClass?,
    var after_review: AfterReview?
) : Serializable {

}
