/*
 * Pairs a drawable icon resource with a name and a description.
 */
package splash.route

import androidx.annotation.DrawableRes

data class PermissionItem(
    @DrawableRes val icon: Int,
    val name: String,
    val des: String
)
