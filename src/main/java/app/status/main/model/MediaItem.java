package app.status.main.model;

/**
 * One status file in the saver's grid.
 */
public class MediaItem
{
    public String path;

    public MediaItem(String path)
    {
        this.path = path;
    }
}
