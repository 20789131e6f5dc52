package data;

/**
 * One layer of the cut-paste screen: the height of its scaled bitmap.
 */
public class FrameItem {
    public int height;
}
