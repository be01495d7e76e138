/*
 * Stateless 2D float helpers for distances, midpoints, angles and overlap tests between points,
 * rectangles and segments. Rectangles come in two forms: corner pairs (x1, y1, x2, y2) in
 * containPoint and the rect-and-line test, and origin plus width and height in the rect-and-rect
 * tests. The rect-and-line test combines containPoint with the segment intersection test.
 */
package com.valtatia.ztools.static_tools;

public class ZToolsGeometry {
    public static float length(float x1, float y1, float x2, float y2) {
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    public static float[] middlePoint(float x1, float y1, float x2, float y2) {
        float[] point = new float[2];
        // Half the difference is added to the smaller coordinate, giving the midpoint either way,
        // e.g. x 8 and 2 give 5.
        if (x1 > x2) {
            point[0] = x2 + (x1 - x2) / 2;
        } else {
            point[0] = x1 + (x2 - x1) / 2;
        }

        if (y1 > y2) {
            point[1] = y2 + (y1 - y2) / 2;
        } else {
            point[1] = y1 + (y2 - y1) / 2;
        }

        return point;
    }

    /**
     * Points on an edge count as inside. This expects rx1 <= rx2 and ry1 <= ry2; otherwise no
     * point is inside.
     */
    public static boolean containPoint(float x, float y, float rx1, float ry1, float rx2, float ry2) {
        return (
                x >= rx1 &&
                        y >= ry1 &&
                        x <= rx2 &&
                        y <= ry2
        );
    }

    public static boolean collisionRectAndRect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
        // The strict less-than tests make rectangles that only touch collide, e.g. (0,0,10,10) and
        // (10,0,5,5) do.
        return !(
                ((x2 + w2) < x1) ||
                        ((y2 + h2) < y1) ||
                        ((x1 + w1) < x2) ||
                        ((y1 + h1) < y2)
        );
    }

    /**
     * @return 0 -> not contain | 1 -> r1 contain r2 | 2 -> r2 contain r1
     */
    public static int containRectAndRect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {

        // r1 containing r2 is tested first, so two equal rectangles return 1.
        if (
                (x1 <= x2) &&
                        (y1 <= y2) &&
                        ((x1 + w1) >= (x2 + w2)) &&
                        ((y1 + h1) >= (y2 + h2))
        ) {
            return 1;
        } else if (
                (x2 <= x1) &&
                        (y2 <= y1) &&
                        ((x2 + w2) >= (x1 + w1)) &&
                        ((y2 + h2) >= (y1 + h1))
        ) {
            return 2;
        }
        return 0;
    }

    public static boolean collisionOrContainRectAndRect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
        // For non-negative sizes containment already counts as a collision, so the second test
        // changes the result only when a width or height is negative.
        return ZToolsGeometry.collisionRectAndRect(x1, y1, w1, h1, x2, y2, w2, h2) || ZToolsGeometry.containRectAndRect(x1, y1, w1, h1, x2, y2, w2, h2) > 0;
    }

    public static boolean collisionLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {

        //A=(x1,y1) B=(x2,y2) C=(x3,y3) D=(x4,y4)

        float s1_x = x2 - x1;
        float s1_y = y2 - y1;
        float s2_x = x4 - x3;
        float s2_y = y4 - y3;

        // t is the position along AB and s along CD at the crossing (A + t·AB = C + s·CD). Both
        // must lie in [0,1] for the segments themselves to meet. Exactly parallel or collinear
        // segments give a zero denominator, and the resulting infinity or NaN fails these checks.
        float s = (-s1_y * (x1 - x3) + s1_x * (y1 - y3)) / (-s2_x * s1_y + s1_x * s2_y);
        float t = (s2_x * (y1 - y3) - s2_y * (x1 - x3)) / (-s2_x * s1_y + s1_x * s2_y);

        return s >= 0 && s <= 1 && t >= 0 && t <= 1;
    }

    public static boolean collisionOrContainRectAndLine(float rx1, float ry1, float rx2, float ry2, float lx1, float ly1, float lx2, float ly2) {
        // A segment counts if either end is inside, or if it crosses any of the four edges built
        // from the corners (rx1,ry1) and (rx2,ry2).
        return (
                containPoint(lx1, ly1, rx1, ry1, rx2, ry2) ||
                        containPoint(lx2, ly2, rx1, ry1, rx2, ry2) ||
                        collisionLines(lx1, ly1, lx2, ly2, rx1, ry1, rx2, ry1) ||
                        collisionLines(lx1, ly1, lx2, ly2, rx1, ry1, rx1, ry2) ||
                        collisionLines(lx1, ly1, lx2, ly2, rx2, ry2, rx2, ry1) ||
                        collisionLines(lx1, ly1, lx2, ly2, rx2, ry2, rx1, ry2)
        );
    }

    public static float getAngle(float x1, float y1, float x2, float y2) {
        // atan2 of the vector from point 2 to point 1 lies in -180..180 degrees, and negatives are
        // shifted into 0..360. E.g. point (0,0) against (1,1) gives -135, then 225.
        float angle = (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));

        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }
}
