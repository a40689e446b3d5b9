/*
 * Downloads the PDF named by the READ_URL argument into the cache and shows its pages as images in
 * a vertical scroll. The download and rendering run on a new thread. Each page bitmap is posted to
 * the page container, so views are only added on the main thread.
 */
package zensator.com.fragments.read;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import zensator.com.additional.base.flowr.AbstractFragment;

public class PdfFragment extends AbstractFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle(requireArguments().getString("READ_TITLE_VALUE"));
        LinearLayout pages = new LinearLayout(requireContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        String url = requireArguments().getString("READ_URL");
        // One fixed file name, so each opened PDF overwrites the last. REPLACE_EXISTING stops
        // Files.copy from failing when the file already exists.
        File file = new File(requireContext().getCacheDir(), "attachment.pdf");
        new Thread(() -> {
            // An IOException while downloading or opening ends the work, and pages already posted
            // stay shown.
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    // PdfRenderer allows one open page at a time, so each page is closed before
                    // the next one opens.
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Sized from the page's width and height in points, for example 595 by 842 for
                    // an A4 page.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    // Posted tasks run in the order queued, so images appear in page order.
                    // View.post also holds them until the view is attached.
                    pages.post(() -> {
                        ImageView image = new ImageView(pages.getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        pages.addView(image);
                    });
                }
                renderer.close();
            } catch (IOException ignored) {
                // the page stays empty
            }
        }).start();
        // A ScrollView takes a single child, so all pages sit in one vertical LinearLayout.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(pages);
        return scrollView;
    }
}
