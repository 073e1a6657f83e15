/*
 * Defines a closed set of exceptions, each with a fixed message and an optional underlying cause
 * passed through to Exception. Because the base class is sealed, the compiler can check a when
 * over Error for exhaustiveness. Data-class subclasses compare equal when their causes are equal,
 * and the two object subclasses are singletons with no cause.
 */
package com.torsano.domain.entities

/**
 * Sealed, so subclasses must live in this package and module; message and cause go straight to the
 * Exception constructor.
 */
sealed class Error(message: String, cause: Exception? = null) :
    Exception(message, cause) {

    data class InitiailizationError(override val cause: Exception? = null) :
        Error("Storyteller initialization error. Cannot initialise.", cause)

    data class InvalidAPIKeyError(override val cause: Exception? = null) :
        Error("Storyteller initialization error. Ensure the correct API key is used,", cause)

    data class JSONParseError(override val cause: Exception? = null) :
        Error("Storyteller initialization error. Problem with parsing settings", cause)

    data class NetworkTimeoutError(override val cause: Exception? = null) :
        Error("Storyteller initialization error. Ensure the device has access to network.", cause)

    data class ListDoesNotHaveStoryWithIdError(override val cause: Exception? = null) :
        Error("List does not have story with id", cause)

    data class CollectionDoesNotHaveClipWithIdError(override val cause: Exception? = null) :
        Error("Collection does not have clip with id", cause)

    data class SheetIdError(override val cause: Exception? = null) :
        Error("The sheet id is not valid", cause)

    data class SettingsError(override val cause: Exception? = null) :
        Error("Unable to load settings. Please check connection and try again", cause)

    /**
     * Unlike the other subclasses, cause is required here, so this error always wraps an
     * exception.
     */
    data class VideoInitializationError(override val cause: Exception) :
        Error("Unable to initialize exo-player. Too many encoders in use", cause)

    /**
     * The link may be null and is put into the message as text, so a null link reads as "null"; no
     * cause is kept.
     */
    data class InvalidDeepLinkError(val link: String?) :
        Error("Unable to open content. Ensure $link is a valid Storyteller deep link")

    object InvalidUserError :
        Error("User id is not valid. Ensure the API key is correct.")

    data class NetworkError(override val cause: Exception? = null) :
        Error("Problem with getting the data from network. ", cause)

    object ContentNotFoundError :
        Error("Unable to load content for user. Ensure the API key is correct.")

    data class StorytellerError(override val cause: Exception? = null) :
        Error("Unclassified Storyteller exception", cause)

    data class OperationNotOnMainThreadError(override val cause: Exception? = null) :
        Error("This operation should be run on the main thread", cause)
}
