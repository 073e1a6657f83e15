/*
 * Maps card style DTOs to domain models and substitutes a default for each absent field.
 * toCardStyle hands heading and sub-heading text to toTextStyle with default size and line height
 * of 22/28 and 16/21.
 */
package com.torsano.remote.dtos.card;

import com.torsano.domain.entities.card.CardStyleModel;
import com.torsano.domain.entities.card.CardTextStyleModel;
import com.torsano.domain.entities.card.TextAlignmentType;
import com.torsano.domain.entities.card.TextCaseType;
import com.torsano.domain.entities.card.TextLengthModeType;

public abstract class CardDtoMappers {
    /**
     * A null DTO yields the same defaults as the per-field fallbacks below: truncate, left
     * alignment, padding 12, margin 0, no corner radius.
     */
    public static final CardStyleModel toCardStyle(CardStyleDto dto) {
        // Even with no DTO, heading and sub-heading are built from fresh CardTextStyleDto
        // instances, so they take toTextStyle's per-field path rather than its null branch.
        if (dto == null) {
            return new CardStyleModel(
                    TextLengthModeType.TRUNCATE,
                    TextAlignmentType.LEFT,
                    12,
                    0,
                    null,
                    toTextStyle(new CardTextStyleDto(), 22, 28),
                    toTextStyle(new CardTextStyleDto(), 16, 21)
            );
        }

        TextLengthModeType textLengthMode = dto.textLengthMode;
        if (textLengthMode == null) {
            textLengthMode = TextLengthModeType.TRUNCATE;
        }

        TextAlignmentType textAlignment = dto.textAlignment;
        if (textAlignment == null) {
            textAlignment = TextAlignmentType.LEFT;
        }

        Integer preferredPadding = dto.padding;
        // Padding falls back to 12 and horizontal margin to 0; e.g. padding null with
        // marginHorizontal 8 gives padding 12 and margin 8.
        int padding = preferredPadding != null ? preferredPadding.intValue() : 12;

        Integer preferredMargin = dto.marginHorizontal;
        int marginHorizontal = preferredMargin != null ? preferredMargin.intValue() : 0;

        // cornerRadius is passed through unchanged, so a missing radius stays null in the model; a
        // null heading or subHeading reaches toTextStyle's null branch.
        return new CardStyleModel(
                textLengthMode,
                textAlignment,
                padding,
                marginHorizontal,
                dto.cornerRadius,
                toTextStyle(dto.heading, 22, 28),
                toTextStyle(dto.subHeading, 16, 21)
        );
    }

    /**
     * Builds one text style; the caller supplies the font size and line height used whenever the
     * DTO or those fields are missing.
     */
    public static final CardTextStyleModel toTextStyle(
            CardTextStyleDto dto,
            int defaultFontSize,
            int defaultLineHeight
    ) {
        // With no DTO, font and text colour are null, case is UNSPECIFIED and letter spacing is 0,
        // alongside the caller's defaults.
        if (dto == null) {
            return new CardTextStyleModel(
                    null,
                    defaultFontSize,
                    defaultLineHeight,
                    TextCaseType.UNSPECIFIED,
                    0,
                    null
            );
        }

        Integer preferredFontSize = dto.textSize;
        // Each numeric field keeps the DTO value when present; e.g. textSize 18 with lineHeight
        // null and defaults 22/28 gives size 18 and line height 28.
        int fontSize = preferredFontSize != null ? preferredFontSize.intValue() : defaultFontSize;

        Integer preferredLineHeight = dto.lineHeight;
        int lineHeight = preferredLineHeight != null ? preferredLineHeight.intValue() : defaultLineHeight;

        TextCaseType textCase = dto.textCase;
        if (textCase == null) {
            textCase = TextCaseType.UNSPECIFIED;
        }

        Integer preferredLetterSpacing = dto.letterSpacing;
        // Letter spacing defaults to 0, while font and textColor are copied as-is, null included.
        int letterSpacing = preferredLetterSpacing != null ? preferredLetterSpacing.intValue() : 0;

        return new CardTextStyleModel(
                dto.font,
                fontSize,
                lineHeight,
                textCase,
                letterSpacing,
                dto.textColor
        );
    }
}
