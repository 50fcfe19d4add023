/*
 * Any of the three class-stage parts may be null; Serializable lets ScheduleList carry it through
 * Java serialization.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class ScheduleIcon(
    var before_class: BeforeClass?,
    var after_class: AfterClass?,
    var after_review: AfterReview?,
):Serializable
