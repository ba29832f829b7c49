/*
 * Two states on BaseState: ErrorState makes a new instance each time, while EmptyState is one
 * shared singleton.
 */
package io.oblatec.internal.state

internal class ErrorState : BaseState()

internal object EmptyState : BaseState()
