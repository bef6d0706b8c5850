/*
 * Extends the code-and-sign envelope with two lists of the same element type T, message and
 * message2; the class keeps them independent and sets no rule on their sizes or contents.
 */
package com.rentaria.base.entityv2;

import java.io.Serializable;
import java.util.List;

public class BaseList2EntityV2<T> extends BaseEntityV2 implements Serializable {
    private List<T> message;
    private List<T> message2;

    public List<T> getMessage() {
        return message;
    }

    public List<T> getMessage2() {
        return message2;
    }

    public void setMessage(List<T> message) {
        this.message = message;
    }

    public void setMessage2(List<T> message2) {
        this.message2 = message2;
    }
}
