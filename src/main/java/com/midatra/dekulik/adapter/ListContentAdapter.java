/*
 * Shows ContentEntity rows (icon, name, category) in an ArrayAdapter list and filters them by name
 * as the user types. The constructor keeps allContents as the live list that the base adapter
 * shows and takes a snapshot of it in masterAllContent. It also picks searchContents from
 * backupAllContent or allContents, depending on isCategoryMoreThanOne. getView reads allContents
 * by position and fills a cached ViewHolder, loading a remote image as a circular bitmap through
 * Glide when one is set. filter rebuilds allContents in place, reports the mode and the new list
 * to the FilterAction, then notifies so getView runs again.
 */
package com.midatra.dekulik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;
import com.midatra.dekulik.util.FilterAction;

import java.util.ArrayList;
import java.util.Locale;

public class ListContentAdapter extends ArrayAdapter<ContentEntity> {

    /**
     * Receives the filter mode and the resulting list after every filter call.
     */
    private FilterAction filterAction;
    private Activity activity;
    private int row;
    /**
     * The same list object handed to the base ArrayAdapter, so clearing and refilling it in filter
     * changes what the list shows.
     */
    private ArrayList<ContentEntity> allContents;
    /**
     * Holds the item for the row being built; shared across getView calls, so it only means
     * something during one call.
     */
    private ContentEntity objContent;
    private boolean isCategoryMoreThanOne;
    private ArrayList<ContentEntity> backupAllContent;

    /**
     * Replaced by a fresh list in the constructor; it is the pool that non-empty queries scan.
     */
    private ArrayList<ContentEntity> searchContents = new ArrayList<ContentEntity>();//for search
    private ArrayList<ContentEntity> masterAllContent;


    public ListContentAdapter(Activity act, int resource, ArrayList<ContentEntity> arrayList, int intent, boolean isCategoryMoreThanOne, ArrayList<ContentEntity> backupAllContent, FilterAction filterAction) {
        super(act, resource, arrayList);
        this.activity = act;
        this.row = resource;
        this.allContents = arrayList;
        // Copied before any filtering, so an empty query in multi-category mode can bring back the
        // first rows after allContents has been cleared.
        masterAllContent = new ArrayList<ContentEntity>(allContents);//for search
        this.isCategoryMoreThanOne = isCategoryMoreThanOne;
        this.backupAllContent = backupAllContent;
        searchContents = new ArrayList<ContentEntity>();
        this.filterAction = filterAction;

        // In multi-category mode searches run over the wider backup list, otherwise over the rows
        // first shown.
        if (this.isCategoryMoreThanOne) {
            searchContents.addAll(this.backupAllContent);
        } else {
            searchContents.addAll(this.allContents);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;


        objContent = allContents.get(position);

        // A new row inflates the layout and caches its three views in a ViewHolder stored as the
        // view tag; a recycled row just reads the tag back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();

            if (allContents == null || (position + 1) > allContents.size())
                return view;

            holder.iconContent = view.findViewById(R.id.ivIconContent);
            holder.nameContent = view.findViewById(R.id.tvContenName);
            holder.categoryContent = view.findViewById(R.id.tvContenName_category);

            view.setTag(holder);
        } else {
            Log.d("YWV - Holder", "Music Name = " + objContent.getName() + " & ImageName = " + objContent.getContentImange());
            holder = (ViewHolder) view.getTag();
        }



        String strName = objContent.getName().toString();
        String strCategory = objContent.getCategory().toString();

        holder.nameContent.setText(strName);
        holder.categoryContent.setText(strCategory);

        if (objContent.getContentImange() != null) {
            Log.d("YWV", "objContent.ImageName = " + objContent.getContentImange());
            String strImageUrl = objContent.getContentImange();
            // Final copy so the anonymous Glide target can reach the holder.
            final ViewHolder capturedHolder = holder;
            // skipMemoryCache bypasses Glide's memory cache, so each bind decodes the image again
            // instead of reusing a cached bitmap.
            Glide.with(activity)
                    .load(strImageUrl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(holder.iconContent) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a drawable clipped to a circle before
                            // showing it.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            capturedHolder.iconContent.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Without an image URL the row falls back to the item's bundled icon resource.
            holder.iconContent.setImageResource(objContent.getResIcon());
        }

        return view;
    }

    /**
     * Matching is a case-insensitive substring test on the name in the device locale: the query
     * "Rain" becomes "rain" and keeps "Rainy Day". An empty query does no search and restores
     * masterAllContent in multi-category mode or backupAllContent otherwise.
     */
    public void filter(String charTextU) {
        String charText = charTextU.toLowerCase(Locale.getDefault());
        // Clearing first means results never pile up across calls; the list is rebuilt from
        // nothing each time.
        allContents.clear();
        if (charText.length() == 0) {
            if (isCategoryMoreThanOne) {
                allContents.addAll(masterAllContent);
            } else {
                allContents.addAll(backupAllContent);
            }
            filterAction.doFilter(Constant.MODE_FILTER_NOQUERY);
            filterAction.setCurrentListContent(allContents);
        } else {
            for (ContentEntity wp : searchContents) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                    allContents.add(wp);
                }
            }
            // Told once per search, matches or none; with no match the list stays empty.
            filterAction.doFilter(Constant.MODE_FILTER_ANYQUERY);
            filterAction.setCurrentListContent(allContents);
        }
        // Needed for the list to redraw from the changed allContents.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView iconContent;
        public TextView nameContent;
        public TextView categoryContent;
    }

}
