package com.rd.android.cameraview;

/**
 * Width-to-height ratio of a camera preview, e.g. of(16, 9); the order of the two sides does not
 * matter to BaseCameraView, which puts the long side along the view's long side.
 */
public class AspectRatio {
    /**
     * Sides are stored as given and not reduced: of(8, 6) and of(4, 3) give the same frame shape.
     */
    final int x;
    final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }
}
