/*
 * Registered under the ARouter path on the class, this factory returns a new
 * LifeCycleAwareMediaPlayerV2, typed as CacheManager, on every create call. Its init does nothing.
 */
package mediaplay.legacy

import android.content.Context
import app.player.cache.CacheManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.mediaplay.legacy.ILifeCycleAwareMediaPlayerV2Factory
import com.torletix.mediaplay.legacy.LifeCycleAwareMediaPlayerV2

@Route(path = "/mediaplay/LifeCycleAwareMediaPlayerV2")
class LegacyPlayerFactory : ILifeCycleAwareMediaPlayerV2Factory {
    override fun init(context: Context?) {
    }

    override fun create(): CacheManager {
        return LifeCycleAwareMediaPlayerV2()
    }
}
