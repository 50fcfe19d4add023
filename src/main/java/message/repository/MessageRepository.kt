/*
 * Wraps the MessageApi calls for the message center. Each request runs on the IO scheduler, and
 * ConvertHandler turns the raw response into typed data using a TypeToken that describes the
 * BaseJson envelope. SingletonHolder creates one instance lazily, and the Retrofit service is
 * built from NetworkHolder when that instance is constructed.
 */
package message.repository

import message.api.MessageApi
import app.request.RequestCallback
import app.net.NetworkHolder
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.exposed.push.MessageUnReadCountBean
import com.torletix.modulepush.repository.entity.GetMessageListBody
import com.torletix.modulepush.repository.entity.GetMessageUnReadCountBody
import com.torletix.modulepush.repository.entity.MessageBean
import com.torletix.modulepush.repository.entity.SetMessageStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

class MessageRepository private constructor() {
  object SingletonHolder {
    private var instance: MessageRepository? = null

    /**
     * Creates the repository on the first call and returns the same instance after that.
     */
    fun getInstance(): MessageRepository {
      if (instance == null) {
        instance = MessageRepository()
      }
      return instance!!
    }
  }

  private val service: MessageApi = NetworkHolder.getInstance().create(MessageApi::class.java)

  fun getUnreadCount(): Observable<MessageUnReadCountBean> {
    val data = GetMessageUnReadCountBody(2)
    val result = service.getMessageUnReadCount(data)
        .subscribeOn(Schedulers.io())
    val type: Type = UnreadCountTypeToken().type
    return result.compose(ConvertHandler(type, null))
  }

  fun getMessageList(callback: RequestCallback?, page: Int, pageSize: Int, messageType: Int): Observable<List<MessageBean>> {
    val body = GetMessageListBody(page, pageSize, messageType, 2, 0)
    // Only this call forwards a RequestCallback to ConvertHandler; the other two pass null.
    val result = service.getMessageList(body)
        .subscribeOn(Schedulers.io())
        .compose(ConvertHandler<List<MessageBean>>(MessageListTypeToken().type, callback))
    return result
  }

  fun setMessageStatus(messageId: Int): Observable<List<Any>> {
    // Sends messageId with a fixed status value of 1.
    val data = SetMessageStatus(messageId, 1)
    val result = service.setMessageStatus(data)
        .subscribeOn(Schedulers.io())
    val type: Type = MessageStatusTypeToken().type
    return result.compose(ConvertHandler(type, null))
  }

  /**
   * Subclassing TypeToken keeps the full generic type, such as BaseJson<List<MessageBean>?>, which
   * a plain class literal would lose to erasure.
   */
  class MessageListTypeToken : TypeToken<BaseJson<List<MessageBean>?>?>()
  class UnreadCountTypeToken : TypeToken<BaseJson<MessageUnReadCountBean?>?>()
  class MessageStatusTypeToken : TypeToken<BaseJson<List<Any>?>?>()
}
