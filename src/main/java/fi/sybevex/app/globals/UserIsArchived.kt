package fi.sybevex.app.globals

/**
 * Message-carrying throwable, a separate type from the same-named ErrorCodes and LocaleKeys
 * entries.
 */
class UserIsArchived(message: String): Throwable(message)
