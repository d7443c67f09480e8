/*
 * Builds a top app bar in Compose: a full-width row with a clickable menu icon followed by a
 * single-line title. ToolbarIcon wraps an Icon with click and optional long-click handling at a
 * fixed size. ToolbarTitle draws its text through AppTextField in toolbar typography, passes focus
 * changes to the caller, and can be editable when readOnly is false. A preview shows the bar
 * inside VremedoTheme.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.theme.VremedoTheme
import eu.jaltevia.vremedo.theme.toolbarTitle

@Composable
fun AppBar(
    title: String,
    onMenuClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only onClick is passed, so the icon has no long-click action here.
        ToolbarIcon(Icons.Default.Menu, "menu", onClick = onMenuClick)
        ToolbarTitle(title, readOnly = true)

    }

}


@Composable
fun ToolbarIcon(
    imageVector: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
) {
    // Clickable comes first and padding after it, so the touch target is the 30dp icon plus 20dp
    // on each side, 70dp square. The caller's modifier is applied last, inside that padding.
    Icon(
        modifier = Modifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick
        )
            .padding(20.dp)
            .size(30.dp)
            .then(modifier),
        imageVector = imageVector,
        contentDescription = contentDescription,
    )
}

/**
 * With the default no-op onValueChange, typing into an editable title changes nothing, because the
 * field always shows the value passed in.
 */
@Composable
fun ToolbarTitle(
    value: String,
    readOnly: Boolean = false,
    requester: FocusRequester? = null,
    onValueChange: (String) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
    modifier: Modifier = Modifier
) {
    var focusModifier = Modifier.onFocusChanged(onFocusChanged)
    // The FocusRequester is attached only when one is given. Both focus modifiers come before the
    // caller's modifier.
    if (requester != null) focusModifier = focusModifier.focusRequester(requester)
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = focusModifier.then(modifier),
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.toolbarTitle,
        singleLine = true
    )
}

@Preview
@Composable
private fun AppBarPreview() {
    VremedoTheme {
        AppBar(title = "VREmaphore Desktop", onMenuClick = {})
    }
}
