/*
 * Pairs an age_groups_id with a page number, both plain Int values.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class ListBody(
        val age_groups_id: Int,
        val page: Int
)
