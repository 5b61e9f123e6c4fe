package com.obnevio.erp.v2.vo

/**
 * Wraps content that should be consumed only once.
 */
class LiveDataEvent<T>(private val content: T?) {
    private var hasBeenHandled = false

    /**
     * Only the first call returns the content. A null result means either already handled or null
     * content.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }

    /**
     * Leaves hasBeenHandled untouched.
     */
    fun peekContent(): T? = content
}
