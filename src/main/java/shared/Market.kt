package shared

import com.google.gson.annotations.SerializedName

enum class MarketType { CLASSIC, BONUS, HEAD_TO_HEAD, LIMITED_HEAD_TO_HEAD, P6, TRAINING, UNKNOWN }

enum class MarketAction { UNPUBLISHED, PUBLISHED, CANCELED }

/** One language's texts of a market. */
data class MarketTranslation(
    @SerializedName("title") val title: String? = null,
    @SerializedName("first_condition") val firstCondition: String? = null,
    @SerializedName("second_condition") val secondCondition: String? = null,
)

/** The onboarding screen a market leads to. */
enum class OnboardingType
