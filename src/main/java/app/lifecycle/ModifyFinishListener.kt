/*
 * Bus subscriber that resets its handler on the first ModifySceneEvent, unregistering itself
 * beforehand.
 */
package app.lifecycle

import app.user.ActivityActionHandler
import org.greenrobot.eventbus.Subscribe

class ModifyFinishListener constructor(
    private val handler: ActivityActionHandler?
) {

    @Subscribe
    fun onModifyFinish(event: ModifySceneEvent) {
        getEventBus().unregister(this)
        handler?.reset()
    }

}
