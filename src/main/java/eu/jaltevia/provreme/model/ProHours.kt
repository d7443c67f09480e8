/*
 * Like ProDay but without an id: a name, an icon URL and ProData entries.
 */
package eu.jaltevia.provreme.model

data class ProHours(val name: String, val iconUrl: String, val data: List<ProData>)
