/*
 * Holds a name together with a list of IllnessType entries.
 */
package com.solrolin.doctor.ui.doctor.entity;

import java.util.List;

public class IllnessTypeBase {

    public String name;
    public List<IllnessType> data;

}
