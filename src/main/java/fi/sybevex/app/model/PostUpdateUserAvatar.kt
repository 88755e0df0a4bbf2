/*
 * Wraps a single integer id in a data class, so two instances with the same id are equal.
 */
package fi.sybevex.app.model

data class PostUpdateUserAvatar(val id: Int)
