/*
 * Retrofit endpoints for the message center, used to fetch the message list, change a message's
 * status and count unread messages. Each one returns the raw ResponseBody as an Observable, and
 * MessageRepository parses it with ConvertHandler.
 */
package message.api

import com.torletix.modulepush.repository.entity.GetMessageListBody
import com.torletix.modulepush.repository.entity.GetMessageUnReadCountBody
import com.torletix.modulepush.repository.entity.SetMessageStatus
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
  @POST("v5/message/getMessage")
  fun getMessageList(@Body body: GetMessageListBody): Observable<ResponseBody>

  @POST("v5/message/setMessageStatus")
  fun setMessageStatus(@Body body: SetMessageStatus): Observable<ResponseBody>

  @POST("v5/message/getMessageNumbers")
  fun getMessageUnReadCount(@Body body: GetMessageUnReadCountBody): Observable<ResponseBody>
}
