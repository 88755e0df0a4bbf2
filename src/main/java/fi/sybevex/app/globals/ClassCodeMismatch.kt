/*
 * Empty throwable type, with no message or cause, used for type-based matching.
 */
package fi.sybevex.app.globals

class ClassCodeMismatch: Throwable ()
