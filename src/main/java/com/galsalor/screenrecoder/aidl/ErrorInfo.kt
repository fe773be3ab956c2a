/*
 * Carries an exception's message, which may be null, to the listener.
 */
package com.galsalor.screenrecoder.aidl

class ErrorInfo(val msg: String?)
