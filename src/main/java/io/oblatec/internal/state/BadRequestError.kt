package io.oblatec.internal.state

import serialization.JsonExposed
import serialization.JsonKey

/**
 * Code and message are serialized under the JSON keys error_code and error.
 */
internal data class BadRequestError(
    @field:JsonExposed
    @field:JsonKey("error_code")
    override val code: Int,
    @field:JsonExposed
    @field:JsonKey("error")
    override val message: String) : BaseState(message,code)
