/*
 * Describes a failed SDK initialization, with code 1000, a server-error message and DoNotCancel as
 * defaults.
 */
package io.oblatec.internal.state

import io.oblatec.internal.logging.Logger
import io.oblatec.sdk.statehandler.CancellationOption
import kotlinx.coroutines.CoroutineScope

internal class InitializationError(
    message: String = "Exception during SDK initialization, internal server error",
    code: Int = 1000,
    parameters: Map<String, Any> = mapOf(),
    onCancellation: CancellationOption = CancellationOption.DoNotCancel,
) : BaseState(message, code, parameters, onCancellation) {

    override fun cancel(scope: CoroutineScope) {
        Logger.d("BadInternetError cancel")
        // Unlike the base cancel, this passes the message along with the scope to the cancellation
        // option.
        onCancellation.execute(scope, message)
    }
}
