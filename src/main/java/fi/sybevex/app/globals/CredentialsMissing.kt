/*
 * Throwable with no message, so the class alone tells catchers what happened.
 */
package fi.sybevex.app.globals

class CredentialsMissing: Throwable()
