/*
 * A memberless throwable with no message or cause, so catchers tell it apart only by its type.
 */
package fi.sybevex.app.globals

class AllExpired: Throwable()
