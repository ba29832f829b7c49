/*
 * Sets the User-Agent header on each OkHttp request from a shared holder. Any exception raised
 * during the call becomes a synthetic response instead of propagating.
 */
package io.oblatec.internal.network

import io.oblatec.internal.utils.UserAgentHolder
import io.oblatec.internal.logging.Logger
import java.net.SocketException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

internal object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val userAgentRequest = chain.request()
                .newBuilder()
                .header("User-Agent", UserAgentHolder.getUserAgentString())
                .build()

            chain.proceed(userAgentRequest)
        } catch (e: Exception) {
            Logger.w(e, "Unknown error")
            // The fallback carries the original request, which lacks the added User-Agent header.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(
                    if (e is SocketException || e is UnknownHostException) {
                        901 // No network found
                    } else {
                        900
                    }
                )
                .message("")
                .body(ResponseBody.create(null, "{}"))
                .build()
        }
    }
}
