/*
 * Throwable subclass with no members, so it is matched in catch blocks by its type.
 */
package fi.sybevex.app.globals

class AvatarssNotAvailable: Throwable()
