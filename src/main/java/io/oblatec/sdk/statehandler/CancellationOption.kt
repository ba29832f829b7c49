/*
 * Two fixed strategies for a coroutine scope: Cancel cancels it, optionally with a message, and
 * DoNotCancel leaves it running. A caller holds either one and calls execute without checking
 * which it is.
 */
package io.oblatec.sdk.statehandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * What a state does to its coroutine scope when it is cancelled.
 */
sealed class CancellationOption {
    abstract fun execute(scope: CoroutineScope)

    abstract fun execute(scope: CoroutineScope, message: String)

    object Cancel : CancellationOption() {
        override fun execute(scope: CoroutineScope) = scope.cancel()

        // The message becomes the message of the CancellationException that the scope's job
        // receives.
        override fun execute(scope: CoroutineScope, message: String) = scope.cancel(message)
    }

    object DoNotCancel : CancellationOption() {
        override fun execute(scope: CoroutineScope) {}

        override fun execute(scope: CoroutineScope, message: String) {}
    }
}
