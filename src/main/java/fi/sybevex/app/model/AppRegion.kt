/*
 * Selectable regions, each carrying a human-readable label of its covered areas as id.
 */
package fi.sybevex.app.model

enum class AppRegion(val id: String) {
    Europe("Europe / Middle East / Africa"),
    Australia("Australia / Asia"),
    NorthAmerica("Americas")
}
