/*
 * Logs each OkHttp request at debug level and its response at info level, and passes both through
 * unchanged.
 */
package io.oblatec.internal.network

import io.oblatec.internal.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

internal class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = chain.request().newBuilder().build()

        Logger.d("request = $modifiedRequest")
        // Has no catch, so an exception from proceed propagates before the response is logged.
        val response = chain.proceed(modifiedRequest)
        Logger.i("response = $response")

        return response
    }
}
