/*
 * Holds a bad-request error that Gson reads into the shared BaseState message and code.
 */
package io.oblatec.internal.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class BadRequestError(
    @field:Expose
    @field:SerializedName("error_code")
    override val code: Int,
    @field:Expose
    @field:SerializedName("error")
    override val message: String) : BaseState(message,code)
