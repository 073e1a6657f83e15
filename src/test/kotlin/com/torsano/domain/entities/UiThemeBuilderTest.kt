/*
 * Builds UiThemes with UiThemeBuilder the way a host provider would, applying the same overrides
 * to the light and dark modes. The tests check that host colours reach both modes, that unset
 * colours derived from primary follow the host's primary, and that each mode keeps its own
 * defaults. They also check that a theme survives a JSON round trip and that activeTheme picks a
 * mode from the list style and the system night qualifier.
 */
package com.torsano.domain.entities

import android.graphics.Color
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UiThemeBuilderTest {

    private val hostPrimary = Color.parseColor("#FF0A7D3E")
    private val hostBackground = Color.parseColor("#FF101820")

    /** As the host app's provider builds it: the same overrides into light and dark. */
    private fun hostTheme(): UiTheme = UiThemeBuilder().apply {
        name = "host"
        // The same block runs on both mode builders, so light and dark get identical overrides.
        listOf(light, dark).forEach { mode ->
            mode.apply {
                // `value.let(property::set)` assigns the colour through a bound property reference
                // on the nested builder.
                hostBackground.let(lists::backgroundColor::set)
                hostPrimary.let(colors::primary::set)
                Color.RED.let(tiles.circularTile.liveChip::unreadBorderColor::set)
                Color.YELLOW.let(tiles.rectangularTile.title::textColor::set)
            }
        }
    }.build(ThemeType.LIGHT_AND_DARK)

    @Test
    fun hostColoursReachBothThemesAndWhatFollowsPrimaryFollowsThem() {
        val theme = hostTheme()

        listOf(theme.light, theme.dark).forEach {
            assertEquals(hostBackground, it.lists.backgroundColor)
            assertEquals(hostPrimary, it.colors.primary)
            assertEquals(Color.RED, it.tiles.circularTile.liveChip.unreadBorderColor)
            assertEquals(Color.YELLOW, it.tiles.rectangularTile.title.textColor)
            // not set by the host: these take colors.primary
            assertEquals(hostPrimary, it.tiles.circularTile.unreadIndicatorColor)
            assertEquals(hostPrimary, it.tiles.rectangularTile.unreadIndicator.backgroundColor)
            // Buttons, the circular tile's unread indicator and the rectangular tile's unread
            // indicator were never set, yet they take the host's primary colour.
            assertEquals(hostPrimary, it.buttons.backgroundColor)
        }
        assertFalse(theme.light.isDark())
        assertTrue(theme.dark.isDark())
        assertEquals("host", theme.name)
    }

    @Test
    fun unsetColoursKeepEachModesDefault() {
        // No overrides at all: every value is the default of its mode.
        val theme = UiThemeBuilder().build(ThemeType.LIGHT_AND_DARK)

        assertEquals(Color.WHITE, theme.light.lists.backgroundColor)
        assertEquals(Color.BLACK, theme.dark.lists.backgroundColor)
        // Tile titles use the black primary in light mode and the white primary in dark mode.
        assertEquals(theme.light.colors.black.primary, theme.light.tiles.circularTile.title.textColor)
        assertEquals(theme.dark.colors.white.primary, theme.dark.tiles.circularTile.title.textColor)
    }

    @Test
    fun aBuiltThemeSurvivesSerialization() {
        val theme = hostTheme()
        // Equality after encoding and decoding shows that every field of the built theme is
        // serialised.
        assertEquals(theme, Json.decodeFromString(UiTheme.serializer(), Json.encodeToString(UiTheme.serializer(), theme)))
    }

    /**
     * The night qualifier puts the device in night mode for this test only, so AUTO resolves to
     * dark while LIGHT and DARK stay fixed.
     */
    @Test
    @Config(qualifiers = "night")
    fun autoStyleFollowsTheSystemNightModeAndFixedStylesDoNot() {
        val theme = hostTheme()
        val context = RuntimeEnvironment.getApplication()

        // assertSame requires the theme's own mode instance, not a copy.
        assertSame(theme.dark, theme.activeTheme(context, StorytellerListViewStyle.AUTO))
        assertSame(theme.light, theme.activeTheme(context, StorytellerListViewStyle.LIGHT))
        assertSame(theme.dark, theme.activeTheme(context, StorytellerListViewStyle.DARK))
    }

    @Test
    fun autoStyleIsLightOutsideNightMode() {
        val theme = hostTheme()
        // Default qualifiers have no night mode, so AUTO gives the light mode.
        assertSame(theme.light, theme.activeTheme(RuntimeEnvironment.getApplication(), StorytellerListViewStyle.AUTO))
    }
}
