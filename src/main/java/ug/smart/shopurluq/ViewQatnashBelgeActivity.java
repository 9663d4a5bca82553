/*
 * Shows a grid of image-and-caption entries read from the qatnash_belge table for the category
 * passed in the intent. Tapping an entry opens a full-screen popup with its image and caption.
 * onCreate reads the rows into belgeItems, which both the grid adapter and the click listener
 * index by position. Images are decoded from assets under belge/ through loadAsset each time a
 * cell is bound or an item is tapped. One popup window is built on the first tap and reused
 * afterward.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.DatabaseHelper;
import app.core.DismissPopupClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ug.qutyar.uywidgets.UyTextView;

public class ViewQatnashBelgeActivity extends Activity {
    public GridView gridView;
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Filled once in onCreate. A grid position equals a list index, which is how the adapter and
     * the click listener agree on an item.
     */
    public ArrayList<BelgeItem> belgeItems = new ArrayList<>();
    public final class BelgeItem {
        public String imagePath;
        public String caption;
    }

    /**
     * Returns null if opening the asset throws, after printing the IOException. It also returns
     * whatever decodeStream gives for data it cannot decode, which is null.
     */
    public final Bitmap loadAsset(String path) {
        AssetManager am = getResources().getAssets();
        InputStream in= null;
        Bitmap bmp = null;
        try {
            in = am.open(path);
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qatnash_belge_view);
        TextView textView = (TextView) findViewById(R.id.textContext);

        Intent intent = this.getIntent();
        String category = intent.getStringExtra("category");
        gridView = (GridView) findViewById(R.id.gridview);
        DatabaseHelper helper = new DatabaseHelper(this);
        // The query below reads through the static DatabaseHelper.database field, so this open
        // must come first.
        helper.openDatabase();
        String table = "qatnash_belge";
        String[] columns = new String[] {
            "ID", "resim", "text", "category"
        };
        String selection = "category=?";
        String groupBy = null, having = null, orderBy = null;
        String[] selectionArgs = { category };
        Cursor c = DatabaseHelper.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        // Builds one item per row in cursor order. An empty result leaves an empty grid.
        while (c.moveToNext()) {
            BelgeItem belgeItem = new BelgeItem();
            belgeItem.imagePath = c.getString(c.getColumnIndex("resim"));
            // Wrap the caption in right-to-left marks
            belgeItem.caption = "\u200f" + c.getString(c.getColumnIndex("text")) + "\u200f";
            belgeItems.add(belgeItem);
        }
        c.close();
        // Passes the activity's own list rather than a copy, so the adapter and the click listener
        // see the same items.
        BelgeGridAdapter adapter = new BelgeGridAdapter(belgeItems, getApplicationContext());
        gridView.setAdapter(adapter);
        textView.setText(intent.getStringExtra("title"));
        ImageButton backbtn=(ImageButton)findViewById(R.id.iBBack);
        backbtn.setVisibility(android.view.View.VISIBLE);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    public final class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ViewQatnashBelgeActivity vqba = ViewQatnashBelgeActivity.this;
            Bitmap bitmap = vqba.loadAsset("belge/" + belgeItems.get(position).imagePath);
            String text = belgeItems.get(position).caption;
            // The popup and its view are built only on the first tap, sized to the full display,
            // and then reused for later taps.
            if (popupWindow == null) {
                LayoutInflater layoutInflater = (LayoutInflater) vqba.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.show_pic, null);
                WindowManager windowManager = (WindowManager) vqba.getSystemService(Context.WINDOW_SERVICE);
                popupWindow = new PopupWindow(popupView, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // An empty BitmapDrawable background together with outside-touchable is the
            // combination that lets a touch outside the popup dismiss it.
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.showAtLocation(view,Gravity.CENTER,0,0);
            // Views are looked up after showing, and every tap rebinds the caption, the bitmap and
            // the image's click listener.
            ImageView imageView = (ImageView) popupView.findViewById(R.id.imageView1);
            TextView textViewCaption = (TextView) popupView.findViewById(R.id.uyTextView1);
            textViewCaption.setText(text);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new DismissPopupClickListener(vqba));
        }
    }

    public final class BelgeGridAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        private static final String ASSET_PREFIX = "belge/";
        public List<BelgeItem> items;

        public BelgeGridAdapter(List<BelgeItem> belgeItems, Context context) {
            inflater = LayoutInflater.from(context);
            items = belgeItems;
        }

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int n) {
            return items.get(n);
        }

        public final long getItemId(int n) {
            return n;
        }

        public final View getView(int position, View conversionView, ViewGroup parent) {
            GridViewHolder gridViewHolder;
            // Inflates a cell only when the grid supplies no recycled view. Recycled cells carry
            // their holder in the tag.
            if (conversionView == null) {
                gridViewHolder = new GridViewHolder();
                conversionView = inflater.inflate(R.layout.item, null);
                gridViewHolder.imageView = (ImageView) conversionView
                .findViewById(R.id.ItemImage);
                gridViewHolder.textView = (UyTextView) conversionView
                .findViewById(R.id.ItemText);
                conversionView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) conversionView.getTag();
            }
            // Decodes the asset again on every bind, recycled cells included, with no caching.
            gridViewHolder.imageView.setImageBitmap(loadAsset(ASSET_PREFIX + items.get(position).imagePath));
            gridViewHolder.textView.setText(items.get(position).caption);
            return conversionView;
        }
    }

    /**
     * Caches a cell's image and text views so getView skips findViewById on recycled cells.
     */
    public static final class GridViewHolder {
        public ImageView imageView;
        public UyTextView textView;
    }
}
