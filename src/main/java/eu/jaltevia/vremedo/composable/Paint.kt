/*
 * Creates an Android or Compose Paint once per call site, running builder only on first
 * composition; later builder changes are ignored.
 */
package eu.jaltevia.vremedo.composable

import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberAndroidPaint(builder: Paint.()->Unit): Paint  = remember {
     Paint().also(builder)
}

@Composable
fun rememberPaint(builder: androidx.compose.ui.graphics.Paint.()->Unit): androidx.compose.ui.graphics.Paint  = remember {
    androidx.compose.ui.graphics.Paint().also(builder)
}
