package app.permission

object MessageCenterRouter {

    fun navigateToMessageCenter() {
        // Navigates straight to the /messagecenter/main path with no extras attached.
        h.b.a.a.b.a.b().a("/messagecenter/main").navigation()
    }

}
