/*
 * Feeds a RecyclerView with a List<Object> of ContentEntity rows and NativeExpressAdView objects,
 * without any search. Ads are placed only when the list is longer than
 * Constant.MAX_ITEM_SHOW_LISTNATIVE, and then at every eighth position; shorter lists are shown
 * entirely as rows. onCreateViewHolder and onBindViewHolder apply the same size test and, when
 * Constant.ADS_TYPE is 1, treat every position as a row. Row icons come from displayImageContent,
 * which loads a remote image through Glide as a circular bitmap or falls back to a bundled
 * resource.
 */
package com.midatra.dekulik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.NativeExpressAdView;
import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;

import java.util.List;

public class RecyclerViewAdapterVer2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    /**
     * View type ids shared by getItemViewType, creation and binding; they only need to differ from
     * each other.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    /**
     * The {@link Context} for the {@link android.support.v7.widget.RecyclerView}.
     */
    private final Context mContext;

    /**
     * Kept by reference, so changes the caller makes to it show after a notify call.
     */
    final private List<Object> mRecyclerViewItems;
    private View.OnClickListener clickListener;

    /**
     * No copy of the items is taken, so the adapter always reads the caller's current list.
     */
    public RecyclerViewAdapterVer2(Context context, List<Object> recyclerViewItems, View.OnClickListener listener) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Example: once the size is over the limit, position 16 gives 16 % 8 == 0 and so the ad type,
     * while position 17 gives a row; under the limit both give a row.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16 and so on are ad slots, but only when isPutAdsInList holds, so a
        // reused holder of a view type always matches the bind branch for that type.
        return (mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE && position % 8 == 0) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Here also we can differentiate the layout using viewtype also
        if (Constant.ADS_TYPE == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_item_container, parent, false);
            view.setOnClickListener(clickListener);
            return new MenuItemViewHolder(view);
        } else {

            // Repeats the size test of getItemViewType so that creation and binding agree for
            // short lists.
            boolean isPutAdsInList = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE;

            switch (isPutAdsInList ? viewType : MENU_ITEM_VIEW_TYPE) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.native_express_ad_container, parent, false);
                    return new NativeExpressAdViewHolder(view);
                case MENU_ITEM_VIEW_TYPE:
                    // fall through
                default:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.menu_item_container, parent, false);
                    view.setOnClickListener(clickListener);
                    return new MenuItemViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (Constant.ADS_TYPE == 1) {
            // Under ADS_TYPE 1 every item is cast to ContentEntity, so the list must hold only
            // content items.
            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

            String strName = menuItem.getName().toString();
            String strCategory = menuItem.getCategory().toString();

            menuItemHolder.nameContent.setText(strName);
            menuItemHolder.categoryContent.setText(strCategory);

            displayImageContent(menuItemHolder, menuItem);
        } else {

            // Same size test again, so a short list never takes the ad branch below.
            boolean isPutAdsInList = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE;
            switch (isPutAdsInList ? getItemViewType(position) : MENU_ITEM_VIEW_TYPE) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    NativeExpressAdViewHolder nativeExpressHolder =
                            (NativeExpressAdViewHolder) holder;

                    // The item at an ad slot is cast to NativeExpressAdView, so when the list is
                    // over the limit the caller must place ad views at positions 0, 8, 16 and so
                    // on.
                    NativeExpressAdView adView =
                            (NativeExpressAdView) mRecyclerViewItems.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                    // A recycled holder may still contain an older ad view, and the ad view
                    // may still be attached elsewhere; clear both before adding it here.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Add the Native Express ad to the native express ad view.
                    adCardView.addView(adView);

                    break;
                case MENU_ITEM_VIEW_TYPE:
                    // fall through
                default:
                    // Rows take every position that is not an ad slot, and every position of a
                    // short list.
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

                    String strName = menuItem.getName().toString();
                    String strCategory = menuItem.getCategory().toString();

                    menuItemHolder.nameContent.setText(strName);
                    menuItemHolder.categoryContent.setText(strCategory);

                    displayImageContent(menuItemHolder, menuItem);
            }
        }
    }

    /**
     * Loads the item's image URL with both Glide's disk cache and memory cache turned off, so each
     * bind fetches the image again, and clips the result to a circle before setting it. Items
     * without a URL show their icon resource at once.
     */
    private void displayImageContent(final MenuItemViewHolder menuItemHolder, final ContentEntity menuItem){
        if (menuItem.getContentImange() != null) {
            String strImageUrl = menuItem.getContentImange();
            Glide.with(mContext)
                    .load(strImageUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(menuItemHolder.iconContent) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overrides setResource so the bitmap is shown as a circular drawable
                            // rather than the plain bitmap.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            menuItemHolder.iconContent.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Without an image URL the row falls back to the item's bundled icon resource.
            menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());
        }
    }

    /**
     * Holds only the container; the ad view is moved into it at bind time.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row holder that looks up the icon, name and category views once, when it is created.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconContent;
        private TextView nameContent;
        private TextView categoryContent;

        MenuItemViewHolder(View view) {
            super(view);
            iconContent = view.findViewById(R.id.ivIconContent);
            nameContent = view.findViewById(R.id.tvContenName);
            categoryContent = view.findViewById(R.id.tvContenName_category);
        }

    }
}
