/*
 * Integer limits for timeline fetch size, timeline storage days and retry count, read through
 * value.
 */
package fi.sybevex.app.globals

enum class APP(val value: Int) {
    MAX_TIMELINE_FETCH_SINGLE_MODE(20),
    MAX_TIMELINE_STORE_DAYS_SINGLE_MODE (350),
    MAX_RETRY(5)
}
