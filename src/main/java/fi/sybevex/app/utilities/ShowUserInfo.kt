/*
 * Publishes the given user's model through the proxy's userInfo value.
 */
package fi.sybevex.app.utilities

import fi.sybevex.app.storage.entities.User

internal fun DataProxy.showUserInfo(user: User) {
    userInfo.value = user.model
}
