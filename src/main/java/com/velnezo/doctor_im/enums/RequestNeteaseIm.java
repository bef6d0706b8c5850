/*
 * Int flag values, where NEEDIM is 1 and NOT_NEEDIM is 0.
 */
package com.velnezo.doctor_im.enums;

public interface RequestNeteaseIm {
    int NEEDIM = 1;
    int NOT_NEEDIM = 0;
}
