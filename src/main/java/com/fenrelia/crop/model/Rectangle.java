package com.fenrelia.crop.model;

/**
 * A piece's rectangle in pixels: its top-left corner, width and height.
 */
public class Rectangle {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    private Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Rectangle buildRectangle(double x, double y, double width, double height) {
        // Rounds half up, for example 10.5 to 11 and 10.4 to 10. Values must fit in an int.
        return new Rectangle((int) Math.round(x), (int) Math.round(y), (int) Math.round(width), (int) Math.round(height));
    }
}
