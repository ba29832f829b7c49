package io.oblatec.internal.state

import io.oblatec.internal.logging.Logger
import io.oblatec.sdk.statehandler.CancellationOption
import kotlinx.coroutines.CoroutineScope

/**
 * For inner sdk operations use this state. In the whole module use this state as base class
 */
internal sealed class BaseState(
    open val message: String = "",
    open val code: Int = -1,
    var parameters: Map<String, Any> = mapOf(),
    var onCancellation: CancellationOption = CancellationOption.Cancel,
) {

    /**
     * What cancelling does is decided by onCancellation, which defaults to Cancel here.
     */
    open fun cancel(scope: CoroutineScope){
        Logger.d("BaseState cancel")
        onCancellation.execute(scope)
    }

    // Two error states combine into a fresh error state, anything else into the empty state
    operator fun plus(other: BaseState): BaseState {
        // The message, code and parameters of both operands are always dropped.
        return when (this) {
            is ErrorState -> if (other is ErrorState) ErrorState() else EmptyState
            else -> EmptyState
        }
    }
}
