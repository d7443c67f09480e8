package eu.jaltevia.arso

object Constants {
    const val API_BASE_URL = "https://www.arso.gov.si"
    /**
     * %20 is an already-encoded space inside the path.
     */
    const val API_TEMPERATURES_URL =
        "$API_BASE_URL/vreme/napovedi%20in%20podatki/vreme_avt.html"
    const val API_WARNINGS_URL = "$API_BASE_URL/vreme/opozorila/"
}
