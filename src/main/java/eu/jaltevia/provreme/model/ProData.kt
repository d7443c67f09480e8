/*
 * Holds a title and text, plus an image URL that defaults to null.
 */
package eu.jaltevia.provreme.model

data class ProData(val title: String, val text: String, val imageUrl: String? = null)
