package eu.jaltevia.arso

import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope
import eu.jaltevia.arso.model.ArsoCameraImageData
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.arso.model.ArsoCameraOrientation
import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope
import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException

/**
 * Reads ARSO's web pages. Every call blocks on the network, so run it off the main thread; an
 * HTTP error throws an IOException.
 */
class Arso(
    private val client: OkHttpClient,
    private val baseUrl: String = Constants.baseUrl,
) {
    fun getRadarImageUrls(length: ArsoRadarLength, scope: ArsoRadarScope): List<String> =
        imageUrls("radar", scope, length)

    fun getSatelliteImageUrls(length: ArsoSatelliteLength, scope: ArsoSatelliteScope): List<String> =
        imageUrls("satelit", scope, length)

    fun getAladinImageUrls(scope: ArsoAladinScope, mode: ArsoAladinMode): List<String> =
        imageUrls("aladin", scope, mode)

    fun getCameraImageData(): List<ArsoCameraImageData> =
        page("kamere").select("li.camera").map { camera ->
            ArsoCameraImageData(
                id = camera.id(),
                title = camera.select("b").text(),
                orientations = camera.select("span.orientation").map { ArsoCameraOrientation(it.text()) },
            )
        }

    fun getCameraImageUrls(
        camera: ArsoCameraImageData,
        orientation: ArsoCameraOrientation,
        length: ArsoCameraLength,
    ): List<String> = imageUrls("kamere", camera.id, orientation.name, length)

    // An animation page lists its frames oldest first; absUrl resolves each src against the page.
    private fun imageUrls(vararg choice: Any): List<String> =
        page(*choice).select("img.frame").map { it.absUrl("src") }

    // One page per product and choice, named by them in lower case: radar-slovenia-short.html.
    private fun page(vararg choice: Any): Document {
        val name = choice.joinToString("-") { it.toString().lowercase() }
        val url = "$baseUrl/vreme/napovedi%20in%20podatki/$name.html"
        return client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            Jsoup.parse(response.body!!.string(), url)
        }
    }
}
