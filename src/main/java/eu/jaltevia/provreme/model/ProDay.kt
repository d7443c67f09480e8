/*
 * Holds a required id, a name, an icon URL and a list of ProData entries.
 */
package eu.jaltevia.provreme.model

data class ProDay(val id:Int, val name: String, val iconUrl: String, val data: List<ProData>)
