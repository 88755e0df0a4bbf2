/*
 * Throwable subclass that takes no message and is identified only by its type.
 */
package fi.sybevex.app.globals

class ClassCodeLoginFailed: Throwable()
