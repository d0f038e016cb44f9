package com.garderio.repairclient.view.eventbus;

/**
 * An EventBus event that carries one text value.
 */
public class ShareEvent {
    private String value;

    public ShareEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
