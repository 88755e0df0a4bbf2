/*
 * Immutable indicator record pairing a reference with translated text, a tooltip and its values.
 */
package fi.sybevex.app.model

data class KeyIndicatorModel(val reference: String, val translation: String, val tooltip: String, val values: List<Value>)
