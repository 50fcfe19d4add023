package app.net.interceptor

import com.google.gson.Gson
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import java.io.EOFException
import java.io.StringReader
import java.nio.charset.Charset

class BodyLoggingInterceptor(private val logger: LoggingAdapter):Interceptor{
    private val logBody = true
    private val charset = Charset.forName("UTF-8")

    /**
     * Reads at most 16 code points from a copy of the first 64 bytes; a control character other
     * than whitespace, or an incomplete UTF-8 sequence (EOFException), marks the body as not plain
     * text.
     */
    fun isPlainText(buffer: Buffer):Boolean{
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            // copyTo doesn't consume the source, so the caller can still read the whole body.
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i <= 15 && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        }catch (e: EOFException){
            return false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if(!logBody) return chain.proceed(request)
        // A failure in logging or in the call is logged, then rethrown so the caller sees the same
        // exception.
        val response = try {
            logRequest(chain, request)
            chain.proceed(request).apply {
                logResponse(this)
            }
        }catch (e: Exception){
            logger.log("<-- HTTP FAILED: ${e.message}")
            throw e
        }

        return response
    }

    fun logRequest(chain: Interceptor.Chain, request: Request){
        val connection = chain.connection()
        // With no connection on the chain, the start line shows HTTP/1.1.
        val protocol = connection?.protocol()?: Protocol.HTTP_1_1
        val requestStartMessage = "--> ${request.method} ${request.url} $protocol"
        logger.log(requestStartMessage)

        val requestBody = request.body
        val hasRequestBody = requestBody != null
        requestBody?.contentLength()
        val requestHeaders = request.headers
        for(i in 0..(requestHeaders?.size?:0) - 1){
            var name = requestHeaders.name(i)
            if(!"Content-Type".equals(name, true)
                    && !"Content-Length".equals(name, true)){
            }
        }

        // Bodies with a Content-Encoding other than identity are never read.
        if(isEncodedBody(requestHeaders)){
            logger.log("--> END ${request.method} (encoded body omitted)")
        }else if(hasRequestBody){

            try {
                val buffer = Buffer()
                requestBody?.writeTo(buffer)
                val msg = if(isPlainText(buffer)){
                    buffer.readString(charset)
                }else{
                    "not a plain text"
                }
                logger.log("")
                logger.log(msg)
            }catch (e: Exception){
                logger.log("print body failed: ${e.message}")
            }
            logger.log("--> END ${request.method}")
        }else{
            logger.log("--> END ${request.method}")
        }


    }

    fun isEncodedBody(headers: Headers?):Boolean{
        val contentEncoding = headers?.get("Content-Encoding")
        return contentEncoding != null && !contentEncoding.equals("identity", true)
    }

    private fun logResponse(response: Response){
        val responseBody = response.body
        if(responseBody != null){
            // peekBody copies at most 512 bytes without consuming the response, so the caller
            // still gets the full body, but a longer JSON body is cut and the parse below may
            // fail.
            val peek = response.peekBody(512)

            logger.log("<-- ${response.code} ${response.message} ${response.request.url}")

            val headers = response.headers
            for(i in 0..headers.size - 1){
            }

            // No body is logged when the response carries none, e.g. for HEAD, 204 or 304.
            if(!response.promisesBody()){
                logger.log("<-- END HTTP")
            }else if(isEncodedBody(headers)){
                logger.log("<-- END HTTP (encoded body omitted)")
            }else{
                val buffer = Buffer()
                buffer.writeAll(peek.source())
                val msg = if(!isPlainText(buffer)){
                    "not a plain text"
                }else{
                    try {
                        var bs = buffer.readString(charset)
                        val jsonReader = Gson().newJsonReader(StringReader(bs))
                        // Only a top-level object is read; anything else throws and the failure
                        // text is logged in place of the body.
                        jsonReader.beginObject()
                        // a JSON body whose "code" is 200 is not printed in full
                        search@do {
                            if (!jsonReader.hasNext()) {
                                break@search
                            }
                            val name = jsonReader.nextName()
                            if(name == "code"){
                                val code = jsonReader.nextInt()
                                if(code == 200){
                                    bs = "ignore 200 response."
                                }
                                break@search
                            }
                        }while (jsonReader.hasNext())
                        bs
                    }catch (e: Exception){
                        // This text is logged here and again below as the body.
                        val msg = "parse code form json body failed: ${e.message}"
                        logger.log(msg)
                        msg
                    }

                }
                logger.log("")
                logger.log(msg)
                logger.log("<-- END HTTP")
            }
        }

    }
}
