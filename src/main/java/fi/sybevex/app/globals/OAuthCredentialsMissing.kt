package fi.sybevex.app.globals

/**
 * Empty throwable subclass that catchers match only by its class.
 */
class OAuthCredentialsMissing: Throwable()
