package unnamed;

/**
 * Turns a model into load data; handles says whether this loader accepts it.
 */
public interface ModelLoader {
    public boolean handles(Object url);

    public ModelLoadData buildLoadData(Object model, int width, int height, LoadOptions options);

}
