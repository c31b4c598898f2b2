package com.selrelin.weather.https;

/**
 * An EventBus event, told apart by its message.
 */
public class MessageEvent {
    private final String message;

    /**
     * Subscribers compare the message with equals, so it must match exactly, e.g. "get_star".
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
