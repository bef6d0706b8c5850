/*
 * Holds the app's custom permission name for push messages as a constant.
 */
package com.solrolin.doctor;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solrolin.doctor.permission.JPUSH_MESSAGE";

        public permission() {
        }
    }

    public Manifest() {
    }
}
