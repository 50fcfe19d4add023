/*
 * Gson type token for parsing a raw push message into PushReceiverMsgBean.
 */
package app.push.notify

import com.google.gson.reflect.TypeToken
import com.torletix.exposed.push.PushReceiverMsgBean

class ClickReceiverMsgToken : TypeToken<PushReceiverMsgBean?>()
