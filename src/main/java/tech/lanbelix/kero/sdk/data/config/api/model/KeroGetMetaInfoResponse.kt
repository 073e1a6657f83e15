/*
 * Describes the decoded meta-info payload with kotlinx.serialization: team identity, image
 * strings, title texts, optional age and chat-spam limits, and settings for three extra user
 * fields. Property names are snake_case so each one matches its JSON key without a SerialName
 * annotation. Nullable properties accept a JSON null.
 */
package tech.lanbelix.kero.sdk.data.config.api.model

import kotlinx.serialization.Serializable

@Serializable
public class KeroGetMetaInfoResponse(
    public val id: Int,
    public val texts: Texts,
    public val min_age: Int?,
    public val team_id: Int,
    public val invite_bg: String,
    public val team_logo: String,
    public val congrats_bg: String,
    public val chat_spam_error: String?,
    public val additional_fields: AdditionalFields,
    public val chat_spam_max_messages_count: Int?,
) {
    /**
     * Only an English block is modeled, and each of its three titles may be null.
     */
    @Serializable
    public class Texts(public val en: En) {
        @Serializable
        public class En(
            public val bets_title_text: String?,
            public val feed_title_text: String?,
            public val leaderboard_title_text: String?,
        )
    }

    /**
     * Each of the three entries is a required nested object.
     */
    @Serializable
    public class AdditionalFields(
        public val dob: Dob,
        public val email: Email,
        public val enable_promo_notifications: EnablePromoNotifications,
    ) {
        /**
         * Dob, Email and EnablePromoNotifications share one shape: text and error strings plus
         * integer existed and required values.
         */
        @Serializable
        public class Dob(
            public val text: String,
            public val error: String,
            public val existed: Int,
            public val required: Int
        )

        @Serializable
        public class Email(
            public val text: String,
            public val error: String,
            public val existed: Int,
            public val required: Int
        )

        @Serializable
        public class EnablePromoNotifications(
            public val text: String,
            public val error: String,
            public val existed: Int,
            public val required: Int
        )
    }
}
