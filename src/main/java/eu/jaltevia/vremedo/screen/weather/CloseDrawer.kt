/*
 * Suspends the calling coroutine until the given drawer state has finished closing.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.compose.material3.DrawerState

suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
