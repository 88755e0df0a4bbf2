package fi.sybevex.app.globals

/**
 * Throwable whose required message is handed unchanged to the base constructor.
 */
class JwtDecoderFailed(message: String): Throwable(message)
