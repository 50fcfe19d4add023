/*
 * Carries only the picture-book and public-class lists, each null unless set.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Modules(
    var picture_book: List<PictureBook>? = null,
    var public_class: List<PublicClass>? = null
)
