/*
 * Makes a new Logger tagged with the given class's simple name.
 */
package cn.galsalor.logger

object LoggerFactory {

    fun getLogger(clazz: Class<*>): Logger = Logger(clazz.simpleName)
}
