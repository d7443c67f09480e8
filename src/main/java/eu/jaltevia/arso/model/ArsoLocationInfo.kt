package eu.jaltevia.arso.model

/**
 * The forecast of one place, as ARSO's forecast API gives it: one entry an hour, oldest first.
 */
data class ArsoLocationInfo(
    val title: String,
    val timeline: List<ArsoForecastHour>,
)
