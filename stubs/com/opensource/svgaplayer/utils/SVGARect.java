// Stand-in for SVGAPlayer's rectangle type (not served by Maven Central).
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public double x;
    public double y;
    public double width;
    public double height;

    public SVGARect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
