package eu.jaltevia.vremedo.screen.cameras

import eu.jaltevia.arso.model.ArsoCameraImageData
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.arso.model.ArsoCameraOrientation

/**
 * selectedCameraData and orientation stay null until the camera list has loaded.
 */
data class CamerasState(
    val cameraData: List<ArsoCameraImageData> = emptyList(),
    val selectedCameraData: ArsoCameraImageData? = null,
    val orientation: ArsoCameraOrientation? = null,
    val length: ArsoCameraLength = ArsoCameraLength.SHORT,
    val imageUrls: List<String> = emptyList(),
    val isLoading: Boolean = true,
)
