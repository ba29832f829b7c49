/*
 * Checks the SDK's core helpers: the OkHttp interceptors, AppInfo's header map and volume, the
 * mapping of player error codes to close reasons, and the rules for combining and cancelling state
 * and error types. call() runs a real OkHttp call with the interceptor under test first and a
 * final interceptor after it. That final interceptor records the request it receives in seen, then
 * either throws the given exception or answers with an empty 204, so no network is used.
 */
package io.oblatec.internal

import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import io.oblatec.internal.appinfo.AppInfo
import io.oblatec.internal.closereason.CloseReasonMapper
import io.oblatec.internal.headers.ExtraHeaders
import io.oblatec.internal.network.*
import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.internal.state.*
import io.oblatec.sdk.AdUnit.CloseReason
import io.oblatec.sdk.statehandler.CancellationOption
import java.io.IOException
import java.net.*
import kotlinx.coroutines.*
import okhttp3.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * Holds the request as it left the tested interceptor; each call overwrites it.
     */
    private var seen: Request? = null

    private fun call(first: Interceptor, fail: Exception? = null): Response =
        OkHttpClient.Builder().addInterceptor(first).addInterceptor { chain ->
            seen = chain.request()
            // Throwing here makes the exception surface inside the tested interceptor's
            // chain.proceed.
            fail?.let { throw it }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("ok")
                .body("".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("http://localhost/").build()).execute()

    @Test
    fun interceptors() {
        call(UserAgentInterceptor)
        assertFalse(seen!!.header("User-Agent").isNullOrEmpty())
        // SocketException and UnknownHostException, which is an IOException but not a
        // SocketException, both become a 901 response, and any other IOException becomes 900; each
        // comes back as a response with body "{}" instead of being thrown.
        for ((e, code) in listOf(SocketException() to 901, UnknownHostException() to 901, IOException() to 900)) {
            val r = call(UserAgentInterceptor, e)
            assertEquals(code, r.code)
            assertEquals("{}", r.body!!.string())
        }
        assertEquals(204, call(LoggingInterceptor()).code)
        // LoggingInterceptor passes the response through unchanged and logs a line starting with
        // "response = " under the tag Oblatec.
        assertTrue(ShadowLog.getLogsForTag("Oblatec").any { it.msg.startsWith("response = ") })
    }

    @Test
    fun appInfo() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(AudioManager::class.java)!!
        // Key "a" appears twice; the later value, 3, is the one kept, and every key gets the "x-"
        // prefix.
        ExtraHeaders.headers = listOf("a" to "1", "b" to "2", "a" to "3")
        val info = AppInfo("key", context, audio)
        assertEquals(context.packageName, info.bundleId)
        assertEquals(mapOf("x-a" to "3", "x-b" to "2"), info.attributeMap)
        // The value follows the volume from 4 to 6, so it is read on each access rather than fixed
        // when AppInfo is built.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
        assertEquals("4", info.deviceVolumeStr)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
        assertEquals("6", info.deviceVolumeStr)
    }

    @Test
    fun closeReasons() {
        // The codes 8010, 8011 and 8012 map to distinct reasons, and an unlisted code such as 8009
        // maps to Other.
        val codes = listOf(8010, 8011, 8012, 8009).map { CloseReasonMapper.map(PlayerErrorData(it)) }
        assertEquals(listOf(CloseReason.AdRemovedByDev, CloseReason.AdExpired, CloseReason.UserClose, CloseReason.Other), codes)
    }

    @Test
    fun states() {
        val error = ErrorState()
        // Adding two ErrorStates gives an ErrorState, and EmptyState wins from either side of the
        // plus.
        assertTrue(error + ErrorState() is ErrorState)
        assertSame(EmptyState, error + EmptyState)
        assertSame(EmptyState, EmptyState + error)
        val job = Job()
        BadRequestError(400, "bad").cancel(CoroutineScope(job))
        assertTrue(job.isCancelled)

        val init = InitializationError()
        assertEquals(1000, init.code)
        val kept = Job()
        init.cancel(CoroutineScope(kept))
        // With its default option, InitializationError leaves the scope's job running.
        assertFalse(kept.isCancelled)
        var reason: String? = null
        kept.invokeOnCompletion { reason = it?.message }
        InitializationError(onCancellation = CancellationOption.Cancel).cancel(CoroutineScope(kept))
        // With CancellationOption.Cancel, the job is cancelled with a cause whose message equals
        // the error's message.
        assertEquals(init.message, reason)
    }
}
