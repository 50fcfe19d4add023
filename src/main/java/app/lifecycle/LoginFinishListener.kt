/*
 * Bus subscriber that, on the first LoginSuccess, unregisters itself and releases the handler it
 * was built with.
 */
package app.lifecycle

import app.user.ActivityActionHandler
import com.torletix.exposed.login.LoginSuccess
import org.greenrobot.eventbus.Subscribe

class LoginFinishListener constructor(
    private val handler: ActivityActionHandler?
) {

    @Subscribe
    fun onLoginFinish(event: LoginSuccess) {
        getEventBus().unregister(this)
        handler?.release()
    }

}
