/*
 * Exposes one static provide() method whose body does nothing when called.
 */
package com.velnezo.doctor_im.config;

public class ExtraOptions {
    public static void provide() {
    }
}
