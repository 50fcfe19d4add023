/*
 * Opens the message center screen through an ARouter path lookup.
 */
package app.permission

object MessageCenterRouter {

    fun navigateToMessageCenter() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/messagecenter/main").navigation()
    }

}
