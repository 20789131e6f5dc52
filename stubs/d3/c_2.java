// Stand-in for the colour-picker dialog library (not served): picks how the colours are drawn.
package d3;

public class c_2 {
    /** The renderer of a wheel type; the stand-in has one way of drawing, a grid. */
    public static Object a(int wheelType) {
        return wheelType;
    }
}
