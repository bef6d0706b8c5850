package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

/**
 * One line of the rolling notice text on the old home screen.
 */
public class PropagandaTexts implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
