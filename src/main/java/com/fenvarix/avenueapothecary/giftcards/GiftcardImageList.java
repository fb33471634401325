/*
 * Lets the user pick a gift card design from the image names held in GiftcardGive1.imagesList. The
 * names are copied into imagesList and shown in a list; each row loads its image from
 * Globals.URL_GIFTCARD_IMAGES plus the name. A tap writes the chosen name into
 * GiftcardGive1.selectedImageName, clears userselectedImageName and closes the screen. With no
 * names, an alert says a default image will be used and returns to the previous screen.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

public class GiftcardImageList extends Activity {
    private Context context;
    private MyAdapter adapter;
    private ListView listView;

    List<String> imagesList;

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick (AdapterView<?> parent, View v, int position, long id){
            // The choice is passed back only through static fields on GiftcardGive1; no result
            // Intent is set.
            GiftcardGive1.selectedImageName= GiftcardImageList.this.imagesList.get(position);
            GiftcardGive1.userselectedImageName="";
            GiftcardImageList.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_my_list);

        context = this;

        // A copy, so later changes to GiftcardGive1.imagesList do not alter the rows shown here.
        imagesList= new ArrayList<String>(GiftcardGive1.imagesList);
        if(imagesList.size()==0){
            Utils.showIosAlertAndGoBack(this, "Images", "No images find. You will get a giftcard with a default image");
        }else {
            adapter = new GiftcardImageList.MyAdapter(context, R.layout.giftcard_image_cell, imagesList);

            listView = (ListView) findViewById(R.id.lv_reviews);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listener);


        }


         }


    public class MyAdapter extends ArrayAdapter<String> {

        private LayoutInflater inflater;
        private int layoutId;

        public MyAdapter(Context context,  int layoutResId, List<String> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutId=layoutResId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so recycled rows are
            // not reused.
            View itemRootView = inflater.inflate(layoutId, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) itemRootView.findViewById(R.id.imageView1);

            // Image names are relative to Globals.URL_GIFTCARD_IMAGES; Picasso loads each one
            // asynchronously into the row.
            String url=Globals.URL_GIFTCARD_IMAGES +imagesList.get(position);
            if (url.trim().length() > 0) {
                Picasso.get().load(url).into(holder.image);
            }

            itemRootView.setTag(holder);
            return itemRootView;
        }

        @Override
        public int getCount() {
            // Counts the activity's imagesList, which is the same list passed to the constructor.
            return imagesList.size();
        }

        @Override
        public String getItem(int position) {
            super.getItem(position);
            return imagesList.get(position);
        }
    }

    public class ViewHolder {
        public ImageView image;
    }
}
