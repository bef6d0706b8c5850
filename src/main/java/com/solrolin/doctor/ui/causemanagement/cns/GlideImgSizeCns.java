/*
 * Holds one shared integer image size constant of 240.
 */
package com.solrolin.doctor.ui.causemanagement.cns;

public class GlideImgSizeCns {
    public static final int IMAGE_SIZE = 240;
}
