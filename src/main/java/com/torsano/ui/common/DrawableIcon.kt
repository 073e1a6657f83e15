/*
 * Draws a theme icon as a 48dp Compose image, picking a painter by the icon's kind: a bundled
 * resource, or a file that Coil loads asynchronously.
 */
package com.torsano.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

/** A theme's icon (a bundled drawable or a file) at 48dp; without an icon, the bare 48dp area. */
@Composable
fun DrawableIcon(icon: StorytellerDrawable?, modifier: Modifier, contentDescription: String?, colorFilter: ColorFilter? = null) {
    val painter = when (icon) {
        is StorytellerDrawable.DrawableResource -> painterResource(icon.drawable)
        is StorytellerDrawable.DrawableFile -> rememberAsyncImagePainter(icon.url)
        null -> null
    }
    // With no icon, an empty 48dp box still takes up the space, and its semantics hold the
    // description, which is empty when it is null.
    if (painter == null) {
        Box(modifier.size(48.dp).semantics { this.contentDescription = contentDescription.orEmpty() })
    } else {
        // The colorFilter applies only here; a null description leaves the image without one.
        Image(painter, contentDescription, modifier.size(48.dp), colorFilter = colorFilter)
    }
}
