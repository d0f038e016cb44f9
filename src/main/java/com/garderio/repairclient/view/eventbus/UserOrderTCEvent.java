package com.garderio.repairclient.view.eventbus;

/**
 * An EventBus event that carries one text value, e.g. "backEva" when the evaluation screen is left.
 */
public class UserOrderTCEvent {
    private String value;

    /**
     * The arguments after value are what the posting screen sends along; no subscriber reads them,
     * so they are not kept.
     */
    public UserOrderTCEvent(String value, String flag, double amount, String text1, String text2,
                            int number1, int number2) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
