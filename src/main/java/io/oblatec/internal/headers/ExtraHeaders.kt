package io.oblatec.internal.headers

/**
 * Extra headers set by the integrating app, as key/value pairs.
 */
internal object ExtraHeaders {
    var headers: List<Pair<String, String>> = emptyList()
}
