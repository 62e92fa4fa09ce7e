package unnamed;

/**
 * One card of the widget guide: the widget's preview picture, its name and the background behind it.
 */
public class WidgetPreview {

    public int preview;
    public String name;
    public int background;

    public WidgetPreview(int preview, String name, int background) {
        this.preview = preview;
        this.name = name;
        this.background = background;
    }
}
