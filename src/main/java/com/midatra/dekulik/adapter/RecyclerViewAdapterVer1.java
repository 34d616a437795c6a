/*
 * Feeds a RecyclerView with a mixed List<Object> in which ContentEntity rows and
 * NativeExpressAdView objects share one list, and filters the rows by name. getItemViewType marks
 * ad slots. onCreateViewHolder inflates an ad container or a row layout for that type, and
 * onBindViewHolder either moves the ad view into its container or fills the row's texts and icon.
 * When Constant.ADS_TYPE is 1, both methods skip the type check and treat every position as a row.
 * filter rebuilds mRecyclerViewItems in place from lists captured in the constructor and reports
 * the result to a FilterActionVer2.
 */
package com.midatra.dekulik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;
import com.midatra.dekulik.util.FilterActionVer2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapterVer1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in create and bind; they only need
     * to differ from each other.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    private FilterActionVer2 filterAction;

    private boolean isCategoryMoreThanOne;

    /**
     * Pool that non-empty queries scan; fixed once the constructor has run.
     */
    private ArrayList<Object> searchContents;//for search
    /**
     * Snapshot of the items as first passed in, including any ad views, restored by an empty query
     * in multi-category mode.
     */
    private ArrayList<Object> masterAllContent;
    private ArrayList<Object> backupAllContent;

    /**
     * The {@link Context} for the {@link android.support.v7.widget.RecyclerView}.
     */
    private final Context mContext;

    /**
     * Shared with the caller and changed in place by filter, so the caller's list always holds the
     * current results.
     */
    final private List<Object> mRecyclerViewItems;
    /**
     * Attached to every row view, never to ad containers.
     */
    private View.OnClickListener clickListener;

    public RecyclerViewAdapterVer1(Context context, List<Object> recyclerViewItems, View.OnClickListener listener, boolean isCategoryMoreThanOne, ArrayList<Object> backupAllContent, FilterActionVer2 filterAction) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.clickListener = listener;
        this.isCategoryMoreThanOne = isCategoryMoreThanOne;
        this.backupAllContent = backupAllContent;
        this.filterAction = filterAction;
        // Copied before filter can clear mRecyclerViewItems, so the starting contents survive
        // searches.
        masterAllContent = new ArrayList<Object>(recyclerViewItems);//for search
        // Multi-category mode searches the backup list; otherwise it searches the starting items.
        searchContents = new ArrayList<Object>(isCategoryMoreThanOne ? backupAllContent : recyclerViewItems);
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, since ads and rows sit in the same list.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots are every eighth position starting at 0: positions 0, 8, 16 and so on. A slot
        // is shown as an ad only while a NativeExpressAdView stands there; after a search has left
        // the ads out, the content item in it is shown as a row.
        return (position % 8 == 0 && mRecyclerViewItems.get(position) instanceof NativeExpressAdView) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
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

            switch (viewType) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.native_express_ad_container, parent, false);
                    // The ad container is left empty here; onBindViewHolder adds the ad view to
                    // it.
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
        // This branch casts every item to ContentEntity, so under ADS_TYPE 1 the list must hold
        // only ContentEntity items.
        if (Constant.ADS_TYPE == 1) {
            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

            String strName = menuItem.getName().toString();
            String strCategory = menuItem.getCategory().toString();

            menuItemHolder.nameContent.setText(strName);
            menuItemHolder.categoryContent.setText(strCategory);
            menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());
        } else {

            // Works out the type again from the item at this position, matching the holder that
            // onCreateViewHolder made for it.
            switch (getItemViewType(position)) {
                case NATIVE_EXPRESS_AD_VIEW_TYPE:
                    NativeExpressAdViewHolder nativeExpressHolder =
                            (NativeExpressAdViewHolder) holder;

                    NativeExpressAdView adView =
                            (NativeExpressAdView) mRecyclerViewItems.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                    // A recycled holder may still contain an older ad view, and the ad view
                    // may still be attached elsewhere; clear both before adding it here.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // Detaching from the old parent is needed because a view with a parent cannot
                    // be added to a second ViewGroup.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Add the Native Express ad to the native express ad view.
                    adCardView.addView(adView);

                    break;
                case MENU_ITEM_VIEW_TYPE:
                    // fall through
                default:
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    // Any position not classed as an ad is bound as a content row, including slot
                    // positions that hold content after a search.
                    ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);

                    String strName = menuItem.getName().toString();
                    String strCategory = menuItem.getCategory().toString();

                    menuItemHolder.nameContent.setText(strName);
                    menuItemHolder.categoryContent.setText(strCategory);
                    menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());
            }
        }
    }

    /**
     * Case-insensitive name match in the device locale. Only ContentEntity items are tested, so ad
     * views drop out of any non-empty result. Example: the query "JAZZ" becomes "jazz" and keeps
     * an item named "Smooth Jazz". An empty query restores masterAllContent or backupAllContent,
     * depending on isCategoryMoreThanOne.
     */
    public void filter(String charTextU) {
        String charText = charTextU.toLowerCase(Locale.getDefault());
        // Clearing the shared list first means no old results linger.
        mRecyclerViewItems.clear();
        if (charText.length() == 0) {
            if (isCategoryMoreThanOne) {
                mRecyclerViewItems.addAll(masterAllContent);
            } else {
                mRecyclerViewItems.addAll(backupAllContent);
            }
            filterAction.doFilter(Constant.MODE_FILTER_NOQUERY);
            // Passes the live list itself, so the receiver sees what later filter calls put in it.
            filterAction.setCurrentListContent(mRecyclerViewItems);
        } else {
            for (Object wp : searchContents) {
                if (wp instanceof ContentEntity) {
                    ContentEntity content = (ContentEntity)wp;
                    if (content.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                        mRecyclerViewItems.add(wp);

                    }
                }
            }
            // Told once per search, matches or none.
            filterAction.doFilter(Constant.MODE_FILTER_ANYQUERY);
            filterAction.setCurrentListContent(mRecyclerViewItems);
        }
        // Full refresh, since any position may have changed.
        notifyDataSetChanged();
    }

    /**
     * Holds only the container; the ad view is swapped in at bind time.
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
