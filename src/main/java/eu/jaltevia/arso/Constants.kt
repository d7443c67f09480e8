package eu.jaltevia.arso

object Constants {
    const val API_BASE_URL = "https://www.arso.gov.si"
    /**
     * %20 is an already-encoded space inside the path.
     */
    const val API_TEMPERATURES_URL =
        "$API_BASE_URL/vreme/napovedi%20in%20podatki/vreme_avt.html"
    const val API_WARNINGS_URL = "$API_BASE_URL/vreme/opozorila/"
    const val API_FORECAST_URL = "https://vreme.arso.gov.si/api/1.0/"

    /**
     * The system property arso.url points the library, the app and main() at a stand-in for ARSO.
     */
    private val standInUrl: String? get() = System.getProperty("arso.url")
    val baseUrl: String get() = standInUrl ?: API_BASE_URL
    val forecastUrl: String get() = standInUrl?.let { "$it/api/1.0/" } ?: API_FORECAST_URL
}
