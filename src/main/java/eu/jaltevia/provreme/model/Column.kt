/*
 * Holds a title, an icon URL, ProData entries and an id that may be null.
 */
package eu.jaltevia.provreme.model

data class Column(val id:Int?, val title: String, val iconUrl:String, val dataList: List<ProData>)
