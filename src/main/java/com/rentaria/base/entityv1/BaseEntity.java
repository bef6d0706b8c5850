/*
 * Serializable holder pairing a success flag, false by default, with typed message.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

/**
 * entity基类
 */

public class BaseEntity<T> implements Serializable{

    /** 是否成功 */
    public boolean success = false;

    public T message;

}
