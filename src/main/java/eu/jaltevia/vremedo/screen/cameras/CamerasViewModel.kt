/*
 * Drives the camera screen, whose choices depend on a camera list read from ARSO: the first load
 * fetches that list, and each later choice of camera, orientation or length reloads only the
 * frames.
 */
package eu.jaltevia.vremedo.screen.cameras

import eu.jaltevia.arso.Arso
import eu.jaltevia.arso.model.ArsoCameraImageData
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.arso.model.ArsoCameraOrientation
import eu.jaltevia.vremedo.screen.ImageScreenViewModel

class CamerasViewModel(arso: Arso) : ImageScreenViewModel<CamerasState>(arso, CamerasState()) {
    /**
     * The orientation resets to the new camera's first, as the old one may not exist there; a
     * camera without orientations makes first() throw.
     */
    fun setCameraData(cameraData: ArsoCameraImageData) =
        update { copy(selectedCameraData = cameraData, orientation = cameraData.orientations.first()) }

    fun setOrientation(orientation: ArsoCameraOrientation) = update { copy(orientation = orientation) }

    fun setLength(length: ArsoCameraLength) = update { copy(length = length) }

    // The first load reads the camera list too, and starts on its first camera and orientation.
    override fun CamerasState.load(): CamerasState {
        // ifEmpty fetches the list only while none is held, so reloads reuse it.
        val cameraData = cameraData.ifEmpty { arso.getCameraImageData() }
        val camera = selectedCameraData ?: cameraData.first()
        val orientation = orientation ?: camera.orientations.first()
        return copy(
            cameraData = cameraData,
            selectedCameraData = camera,
            orientation = orientation,
            imageUrls = arso.getCameraImageUrls(camera, orientation, length),
            isLoading = false,
        )
    }

    override fun CamerasState.withImages(imageUrls: List<String>, isLoading: Boolean) =
        copy(imageUrls = imageUrls, isLoading = isLoading)
}
