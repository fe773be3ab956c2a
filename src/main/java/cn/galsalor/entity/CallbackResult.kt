/*
 * Outcome of a request: a success flag plus optional data and msg, both null by default.
 */
package cn.galsalor.entity

data class CallbackResult<T>(val isSuccess: Boolean, val data: T? = null, val msg: String? = null)
