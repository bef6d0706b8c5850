package com.rentaria.base.entityv2;

import java.io.Serializable;

/**
 * Response envelope whose message is one object.
 */
public class BaseObjEntityV2<T> extends BaseEntityV2 implements Serializable {
    private T message;

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
