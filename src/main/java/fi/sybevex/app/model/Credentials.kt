/*
 * Open, empty base type accepted by the authorizer's generic methods as credentials.
 */
package fi.sybevex.app.model

open class Credentials
