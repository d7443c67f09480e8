/*
 * Demonstrates the Arso client by printing, one per line, the radar, satellite and Aladin image
 * URLs, then every camera title and the image URLs for one randomly chosen camera view.
 */
package eu.jaltevia.arso

import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope
import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope
import okhttp3.OkHttpClient

fun main() {
    val client = OkHttpClient()
    val arso = Arso(client)
    arso.getRadarImageUrls(
        ArsoRadarLength.SHORT,
        ArsoRadarScope.NEIGHBOURS,
    ).joinToString("\n").run(::println)
    arso.getSatelliteImageUrls(
        ArsoSatelliteLength.LONG,
        ArsoSatelliteScope.SLOVENIA,
    ).joinToString("\n").run(::println)
    arso.getAladinImageUrls(
        ArsoAladinScope.ALPS_ADRIATIC,
        ArsoAladinMode.RAIN,
    ).joinToString("\n").run(::println)
    // Fetched once, so the printed titles and the random pick come from the same list.
    val cameraImageData = arso.getCameraImageData()
    cameraImageData.joinToString("\n") { it.title }.run(::println)
    // random() throws NoSuchElementException if the camera list, or the chosen camera's
    // orientations, is empty.
    val camera = cameraImageData.random()
    arso.getCameraImageUrls(
        camera,
        camera.orientations.random(),
        ArsoCameraLength.LONG,
    ).joinToString("\n").run(::println)
}
