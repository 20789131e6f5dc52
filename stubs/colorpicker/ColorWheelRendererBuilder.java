// Stand-in for the colour-picker dialog library (not served): picks how the colours are drawn.
package colorpicker;

public class ColorWheelRendererBuilder {
    /** The renderer of a wheel type; the stand-in has one way of drawing, a grid. */
    public static Object getRenderer(int wheelType) {
        return wheelType;
    }
}
