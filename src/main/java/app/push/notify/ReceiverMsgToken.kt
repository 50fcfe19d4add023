/*
 * Gson type token for parsing a tapped push message into PushReceiverMsgBean.
 */
package app.push.notify

import com.google.gson.reflect.TypeToken
import com.torletix.exposed.push.PushReceiverMsgBean

class ReceiverMsgToken : TypeToken<PushReceiverMsgBean?>()
