/*
 * Carries module data: four lists default to null, course_report must be non-null, and the last
 * two may be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ModuleBannerWrapper(
    var picture_book: List<PictureBook>? = null,
    var public_class: List<PublicClass>? = null,
    var banners: List<Banner>? = null,
    var content: List<Content>? = null,
    var course_report:Report,
    var stay_on_course: StayOnCourse?,
    var trail_banner: TrailBanners?
)
