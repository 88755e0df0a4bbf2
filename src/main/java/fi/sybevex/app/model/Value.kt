/*
 * Pairs a date string with an integer amount and a double value.
 */
package fi.sybevex.app.model

data class Value(
    val date: String,
    val amount: Int,
    val value: Double
)
