/*
 * Shows a placeholder at once, then downloads the URL on a new thread and, if the data decodes,
 * swaps the bitmap in on the main thread.
 */
package zensator.com.additional.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

    public static void setImage(ImageView imageView, Context context, String url, int placeholder) {
        // 0 means no placeholder, so the view keeps its current drawable.
        if (placeholder != 0) imageView.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) return;
        // Views may only be changed on the main thread, so the bitmap goes through a handler on
        // the main looper.
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and then the placeholder
                // stays.
                if (bitmap != null) main.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException ignored) {
                // the placeholder stays
            }
        }).start();
    }
}
