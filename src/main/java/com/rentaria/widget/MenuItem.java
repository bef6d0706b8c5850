/*
 * Serializable pair of display text and an optional tag of type T; the one-argument constructor
 * leaves the tag null.
 */
package com.rentaria.widget;

import java.io.Serializable;

/**
 * T is unbounded, so serialization throws NotSerializableException when a non-null tag is not
 * itself Serializable.
 */
public class MenuItem<T> implements Serializable{

    private String text;

    private T tag;

    @SuppressWarnings("unused")
    public MenuItem(String text) {
        this.text = text;
    }

    @SuppressWarnings("unused")
    public MenuItem(String text, T tag) {
        this.text = text;
        this.tag = tag;
    }

    @SuppressWarnings("unused")
    public T getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }

    @SuppressWarnings("unused")
    public void setText(String text) {
        this.text = text;
    }
}
