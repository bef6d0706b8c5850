/*
 * Serializable carrier of one public int code, 0 until assigned.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class LoginFailEntity implements Serializable {

    public int code;//返回错误码

}
