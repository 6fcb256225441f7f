/*
 * Contract for checking a model and building Glide load data for it.
 */
package unnamed;

public interface ModelLoader {
    public boolean handles(Object url);

    public com.bumptech.glide.load.model.ModelLoader.LoadData buildLoadData(Object model, int width, int height, com.bumptech.glide.load.Options options);

}
