/*
 * Shows the current gallery's images in a three-column grid of square cells. The items come from
 * AppSingleton, which MenuActivity sets before the gallery opens. Each cell loads its image
 * through ImageUtil over a placeholder.
 */
package zensator.com.fragments.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import zensator.com.R;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.model.GalleryItem;

public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each cell is a third of the display width, so a 1080 px wide display gives 360 px
        // squares.
        final int size = requireActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(3);
        // Layout resource 0 is never inflated, because getView builds every cell itself.
        grid.setAdapter(new ArrayAdapter<GalleryItem>(requireContext(), 0, AppSingleton.INSTANCE.getMediaItems()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is, and only missing cells are created.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.setImage(image, getContext(), getItem(position).getUrl(), R.drawable.placeholder);
                return image;
            }
        });
        return grid;
    }
}
