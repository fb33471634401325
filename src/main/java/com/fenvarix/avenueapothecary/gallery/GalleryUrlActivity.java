/*
 * Builds a list screen whose rows show an image, a title and a description taken from three static
 * lists at the same index. The lists are static so a subclass such as Gallery can fill them and
 * redraw through the adapter. getGalleryTitle is the hook a subclass overrides to set the header
 * title.
 */
package com.fenvarix.avenueapothecary.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

// Shows the gallery images in items, with their titles (itemNames) and descriptions (itemdesc).
public class GalleryUrlActivity extends Activity {

    /**
     * Sets the row count, so itemNames and itemdesc must hold at least as many entries or getView
     * fails on the missing index.
     */
    public static List<String> items = new ArrayList<String>();
    public static List<String> itemNames = new ArrayList<String>();
    public static List<String> itemdesc = new ArrayList<String>();

    /**
     * Package-visible so that a subclass in this package can call notifyDataSetChanged after
     * filling the lists.
     */
    GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_list);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, getGalleryTitle());

        ListView listView = (ListView) findViewById(R.id.galleryList);
        adapter = new GalleryAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Called from onCreate, so an override must not depend on state set after super.onCreate.
     */
    protected String getGalleryTitle() {
        return "Gallery";
    }

    class GalleryAdapter extends BaseAdapter {
        LayoutInflater li;

        GalleryAdapter(Context c) {
            li = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = li.inflate(R.layout.gallery_item, null);
            ((TextView) view.findViewById(R.id.gallery_title)).setText(itemNames.get(position));
            ((TextView) view.findViewById(R.id.gallery_description)).setText(itemdesc.get(position));
            String image = items.get(position);
            // Empty URLs are skipped rather than passed to Picasso.
            if (image.length() > 0) {
                Picasso.get().load(image).into((ImageView) view.findViewById(R.id.gallery_image));
            }
            return view;
        }
    }
}
