/*
 * Picture picker that lists every image path in the device's external media store, newest first,
 * in a three-column grid with a tick on each selected cell. Taps toggle an ImageItem's selection,
 * within a nine-picture limit that also counts paths already in the shared Bimp.drr list. OK
 * appends the selected paths to Bimp.drr, which is how the calling screen receives the choice; it
 * reopens PublishedActivity only when the "image" extra is "1".
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.priritra.bbs.pic.Bimp;
import com.priritra.bbs.pic.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class TestPicActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_ok)
    TextView btn_ok;
    @Bind(R.id.gridview)
    GridView gridview;
    /**
     * One entry per media-store row, in query order; the adapter, click handler and OK button all
     * index into this same list.
     */
    List<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Number of items selected on this screen; it stays equal to the count of items whose
     * isSelected flag is true.
     */
    int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpic);
        ButterKnife.bind(this);
        // Requests only the file path column, sorted by date added in descending order, so index 0
        // is the most recently added image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and the grid simply shows no cells.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                items.add(item);
            }
            cursor.close();
        }
        final PicAdapter adapter = new PicAdapter();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = items.get(position);
                // Blocks a new selection once the paths already in Bimp.drr plus this screen's
                // selections reach 9. For example, with 6 in drr and 3 selected here, the sum is 9
                // and the tap is refused. Unselecting is always allowed because the first
                // condition fails for a selected item.
                if (!item.isSelected && Bimp.drr.size() + selected >= 9) {
                    Toast.makeText(TestPicActivity.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.isSelected = !item.isSelected;
                // Keeps the counter in step with the flag just flipped: +1 on select, -1 on
                // unselect.
                selected += item.isSelected ? 1 : -1;
                adapter.notifyDataSetChanged();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends in grid order (newest first), after anything already in Bimp.drr; the
                // screen does not clear drr itself.
                for (ImageItem item : items) {
                    if (item.isSelected) {
                        Bimp.drr.add(item.imagePath);
                    }
                }
                // Only callers that pass "image" = "1" are sent back to PublishedActivity; any
                // other caller just sees this screen finish.
                if ("1".equals(getIntent().getStringExtra("image"))) {
                    Intent intent = new Intent(TestPicActivity.this, PublishedActivity.class);
                    // REORDER_TO_FRONT brings an existing PublishedActivity instance forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds each grid cell in code as a FrameLayout with the image as child 0 and a
     * non-interactive check box as child 1; getView relies on those child positions.
     */
    class PicAdapter extends BaseAdapter {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell height is a third of the screen width, which matches a three-column grid and
            // yields square-ish cells.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            if (convertView == null) {
                FrameLayout cell = new FrameLayout(TestPicActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(TestPicActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox tick = new CheckBox(TestPicActivity.this);
                // Making the tick neither clickable nor focusable lets taps fall through to the
                // grid's item click listener.
                tick.setClickable(false);
                tick.setFocusable(false);
                cell.addView(tick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                convertView = cell;
            }
            ImageItem item = items.get(position);
            ImageView image = (ImageView) ((FrameLayout) convertView).getChildAt(0);
            // The image view's tag records which path it already shows, so a recycled cell showing
            // the same picture is not decoded again.
            if (!item.imagePath.equals(image.getTag())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.imagePath, options);
                // Downsamples by the short side divided by the cell size. Example: a 4000x3000
                // photo on a 1080-pixel-wide screen gives a cell size of 360, and 3000/360 = 8, so
                // the image decodes at about 500x375. An image smaller than the cell gives 0,
                // which max raises to 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
                options.inJustDecodeBounds = false;
                image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
                image.setTag(item.imagePath);
            }
            ((CheckBox) ((FrameLayout) convertView).getChildAt(1)).setChecked(item.isSelected);
            return convertView;
        }
    }
}
