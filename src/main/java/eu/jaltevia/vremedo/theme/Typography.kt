/*
 * Defines the app's Material 3 type scale: headings use the bundled Advent Pro font family, while
 * body and label text use the platform default family. Styles left unset in the Typography call
 * keep the Material 3 defaults.
 */
package eu.jaltevia.vremedo.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import eu.jaltevia.vremedo.R

/**
 * The first entry has no weight argument, so it registers the extra-light file for
 * FontWeight.Normal as well; a Normal request in this family renders extra-light.
 */
internal val fontAdventPro = FontFamily(
	Font(R.font.advent_pro_extralight),
	Font(R.font.advent_pro_extralight, FontWeight.ExtraLight),
	Font(R.font.advent_pro_medium, FontWeight.Medium),
	Font(R.font.advent_pro_semibold, FontWeight.SemiBold),
	Font(R.font.advent_pro_bold, FontWeight.Bold),
	Font(R.font.advent_pro_black, FontWeight.Black)
)

/**
 * Every style set here uses 0.5sp letter spacing.
 */
val Typography = Typography(
	displayLarge = TextStyle(
		fontSize = 40.sp,
		fontWeight = FontWeight.SemiBold,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 46.sp
	),
	displayMedium = TextStyle(
		fontSize = 34.sp,
		fontWeight = FontWeight.SemiBold,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 38.sp
	),
	displaySmall = TextStyle(
		fontSize = 26.sp,
		fontWeight = FontWeight.Medium,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 30.sp
	),
	titleLarge = TextStyle(
		fontSize = 22.sp,
		fontWeight = FontWeight.Bold,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 28.sp
	),
	titleMedium = TextStyle(
		fontSize = 16.sp,
		fontWeight = FontWeight.Medium,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 24.sp
	),
	titleSmall = TextStyle(
		fontSize = 14.sp,
		fontWeight = FontWeight.Medium,
		fontFamily = fontAdventPro,
		letterSpacing = (0.5).sp,
		lineHeight = 20.sp

	),
	bodyLarge = TextStyle(
		fontSize = 16.sp,
		fontWeight = FontWeight.Normal,
		fontFamily = FontFamily.Default,
		letterSpacing = (0.5).sp,
		lineHeight = 24.sp
	),
	labelSmall = TextStyle(
		fontSize = 11.sp,
		fontWeight = FontWeight.Medium,
		fontFamily = FontFamily.Default,
		letterSpacing = (0.5).sp,
		lineHeight = 16.sp
	)
)

/**
 * Derived on each access from displayMedium, keeping its SemiBold weight, family and spacing. Size
 * goes from 34sp to 32sp, and line height from 38sp to 32sp, which leaves no extra leading.
 */
val Typography.toolbarTitle: TextStyle get() = displayMedium.copy(fontSize = 32.sp, lineHeight = 32.sp)
