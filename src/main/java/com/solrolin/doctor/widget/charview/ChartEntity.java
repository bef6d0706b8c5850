package com.solrolin.doctor.widget.charview;

import java.util.List;

/**
 * One named series of LineCharView: its key (which also picks its colour) and its values in
 * order along the x axis.
 */
public class ChartEntity {
    private String lineName;
    private List<Number> x_coords;

    public ChartEntity(String lineName, List<Number> x_coords) {
        this.lineName = lineName;
        this.x_coords = x_coords;
    }

    public String getLineName() {
        return lineName;
    }

    public List<Number> getX_coords() {
        return x_coords;
    }
}
