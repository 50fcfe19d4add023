/*
 * Routed push-message service that reads the stored device token and passes unread-count requests
 * to the shared MessageRepository.
 */
package message.route

import android.content.Context
import message.repository.MessageRepository
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SPUtils
import com.torletix.exposed.push.IPushMessage
import com.torletix.exposed.push.MessageUnReadCountBean
import io.reactivex.Observable

@Route(path = "/messagecenter/getCount")
class MessagePushService : IPushMessage {
  override fun init(context: Context) {}

  override fun getRegistrationId(): String {
    // Reads the deviceToken preference; SPUtils returns an empty string when nothing was stored.
    return SPUtils.getInstance().getString("deviceToken")
  }

  override fun getUnReadCount(): Observable<MessageUnReadCountBean> {
    return MessageRepository.SingletonHolder.getInstance().getUnreadCount()
  }
}
