package mqtt

/**
 * A decoded live message; its type comes from the message's message_type.
 */
interface MqttMessage
