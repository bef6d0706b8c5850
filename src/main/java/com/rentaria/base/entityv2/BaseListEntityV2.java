package com.rentaria.base.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope whose message is a plain list.
 */
public class BaseListEntityV2<T> extends BaseEntityV2 implements Serializable {
    private List<T> message;

    public List<T> getMessage() {
        return message;
    }

    public void setMessage(List<T> message) {
        this.message = message;
    }
}
