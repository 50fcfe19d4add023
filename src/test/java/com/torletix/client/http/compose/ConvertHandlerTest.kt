/*
 * Tests ConvertHandler, which unwraps a code/message/data reply body into an Item. A 200 emits the
 * data. Any other code fails with ServerRespondException, carrying the code and message. A 200
 * with null data fails with ServerOkJsonSyntaxException.
 */
package com.torletix.client.http.compose

import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.exception.ServerOkJsonSyntaxException
import com.torletix.client.http.exception.ServerRespondException
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConvertHandlerTest {
    data class Owner(val name: String)
    /**
     * owner defaults to null, the value expected when the JSON gives an owner that cannot be used.
     */
    data class Item(val id: Int, val tags: List<String>?, val owner: Owner? = null)

    /**
     * Wraps the JSON as an application/json body, runs it through ConvertHandler for
     * BaseJson<Item> and records values and errors in a TestObserver.
     */
    private fun convert(json: String) = Observable.just(json.toResponseBody("application/json".toMediaType()))
        .compose(ConvertHandler<Item>(object : TypeToken<BaseJson<Item>>() {}.type))
        .test()

    @Test
    fun unwrapsDataOfA200Envelope() {
        convert("""{"code":200,"message":"ok","data":{"id":7,"tags":["a"]}}""").assertValue(Item(7, listOf("a")))
    }

    @Test
    fun errorCodeBecomesServerRespondExceptionWithCodeAndMessage() {
        val error = convert("""{"code":4201,"message":"密码错误","data":[]}""").errors().single() as ServerRespondException
        assertEquals(4201, error.code)
        assertEquals("密码错误", error.message)
    }

    @Test
    fun emptyArrayWhereAnObjectIsExpectedIsDroppedAnd200WithoutDataIsRejected() {
        // owner is [] where an object is expected; the Item still converts, with owner left null.
        convert("""{"code":200,"message":"ok","data":{"id":3,"tags":["b"],"owner":[]}}""").assertValue(Item(3, listOf("b")))
        // A 200 whose data is null fails rather than completing without a value.
        convert("""{"code":200,"message":"ok","data":null}""").assertError(ServerOkJsonSyntaxException::class.java)
    }
}
