/*
 * Supplies a Gallery with one ImageView per entry of a JSON array of image paths. Each image is
 * loaded with Picasso from baseUrl plus the path. The bundled bg_troy drawable is shown while an
 * image loads, when loading fails, and for an empty path. The constructor copies the array, so
 * later edits to the caller's array are not seen.
 */
package com.sy.syvip.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;

import org.json.JSONArray;

public class GalleryImageAdapter extends BaseAdapter {
    private JSONArray data;
    private Context context;
    private String baseUrl;

    public GalleryImageAdapter(Context context, JSONArray data, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;

        try {
            if (data != null) {
                // The copy is made by serialising and reparsing; if this throws, data stays null
                // and getCount reports an empty gallery.
                this.data = new JSONArray(data.toString());
            } else {
                this.data = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;

        if (result == null) {
            ImageView i = new ImageView(context);

            try {
                // get returns the raw entry, so a value that is not a string is converted to its
                // text before it is used as a path.
                String url = data.get(position).toString();
                if (url == null || url.length() == 0) {
                    i.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_troy));
                } else {
                    Picasso.with(context).load(baseUrl + url).placeholder(R.drawable.bg_troy).error(R.drawable.bg_troy).into(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            i.setAdjustViewBounds(true);
            // FILL_PARENT on both axes sizes each image to the gallery, and setAdjustViewBounds
            // lets the view keep the bitmap's aspect ratio.
            i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            result = i;
        }

        return result;
    }
}
