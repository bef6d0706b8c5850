package com.solrolin.doctor.widget.charview;

/**
 * Where the index-th point of a line was drawn, for finding the point a tap hits.
 */
public class PortEntity {
    public int index;
    public float x;
    public float y;

    public PortEntity(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
