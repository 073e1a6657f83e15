/*
 * Turns loose ad fields into a StorytellerAdAction, and converts arbitrary values to trimmed
 * strings.
 */
package com.torsano.modules.ads.nativeads;

import com.torsano.domain.entities.ads.StorytellerAdAction;

import kotlin.text.StringsKt;

public final class AdActionBuilder {
    /**
     * Type matching ignores case and is tried as web, then inApp, then store; web and inApp need a
     * non-null action and store needs a storeId. So type STORE with a null storeId, or any unknown
     * type, returns null.
     */
    public static StorytellerAdAction createAdAction(String type, String action, String label, String storeId) {
        if (StringsKt.equals(type, "web", true) && action != null) {
            return StorytellerAdAction.Companion.createWebAction(action, label);
        }

        if (StringsKt.equals(type, "inApp", true) && action != null) {
            return StorytellerAdAction.Companion.createInAppAction(action, label);
        }

        if (StringsKt.equals(type, "store", true) && storeId != null) {
            return StorytellerAdAction.Companion.createStoreAction(storeId, label);
        }

        return null;
    }

    public static String toTrimmedString(Object value) {
        String trimmed;
        // Null input, or a toString() that returns null, yields null; otherwise leading and
        // trailing whitespace is stripped, e.g. " Shop " becomes "Shop".
        if (value != null && (trimmed = value.toString()) != null) {
            return StringsKt.trim(trimmed).toString();
        }
        return null;
    }
}
