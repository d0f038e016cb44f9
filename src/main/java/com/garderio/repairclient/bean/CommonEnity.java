package com.garderio.repairclient.bean;

/**
 * An EventBus event that carries one value, e.g. "refreshCoup" or "registerSuc".
 */
public class CommonEnity<T> {
    private T type;

    public CommonEnity(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
