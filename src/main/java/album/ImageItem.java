package album;

/**
 * One saved image of the album: its media store id, file path and title.
 */
public class ImageItem {
    public final long id;
    public final String path;
    public final String title;

    public ImageItem(long id, String path, String title) {
        this.id = id;
        this.path = path;
        this.title = title;
    }
}
