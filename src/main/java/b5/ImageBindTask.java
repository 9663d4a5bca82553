package b5;

import android.widget.ImageView;

import org.xutils.x;

/**
 * Loads the image at a URL into a view.
 */
public final class ImageBindTask implements Runnable {
    public final ImageView imageView;
    public final String url;

    public ImageBindTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        x.image().bind(imageView, url);
    }
}
