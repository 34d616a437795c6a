/*
 * Builds ten content items, the first with a generated PNG as its image, and shows them through
 * ListContentAdapter in a ListView and through RecyclerViewAdapterVer1 and RecyclerViewAdapterVer2
 * in RecyclerViews of one Robolectric activity. After each step it idles the main looper and
 * prints each row as name, category and kind of icon, or as an ad slot, while the listeners print
 * every filter call. Apart from the waits for Glide, nothing is asserted.
 */
package com.midatra.dekulik.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;
import com.midatra.dekulik.util.FilterAction;
import com.midatra.dekulik.util.FilterActionVer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An Activity that uses the three adapters as an app would, run under Robolectric. It prints what
 * each list shows and what the listeners are told. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

    /**
     * Even indexes get category Pop and odd ones Jazz, and only index 0 gets an image. Rain Song
     * and Rainbow are the names containing "rain".
     */
    private static final String[] NAMES = {"Sunrise", "Rain Song", "Night Drive", "Morning Tea",
            "Ocean", "Rainbow", "City Lights", "Forest", "Snow", "Desert Wind"};

    private Activity activity;

    @Test
    public void run() throws Exception {
        // setup() drives the activity to the visible state, so the views added below get attached
        // and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);

        // An image for the first item, a PNG file made here, given to Glide as a file path.
        String imagePath = GlideImages.makePng();
        ArrayList<ContentEntity> contents = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            contents.add(new ContentEntity(NAMES[i], i % 2 == 0 ? "Pop" : "Jazz",
                    i == 0 ? imagePath : null, android.R.drawable.ic_media_play));
        }

        System.out.println("== ListContentAdapter in a ListView");
        ListView listView = new ListView(activity);
        // The fixed height gives the ListView room to make rows, since printRows reads only the
        // child views it has made.
        screen.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2000));
        // Separate copies for the shown list and the backup, so nothing the adapter does to them
        // changes contents, which the later adapters also use.
        ArrayList<ContentEntity> listItems = new ArrayList<>(contents);
        ListContentAdapter listAdapter = new ListContentAdapter(activity, R.layout.menu_item_container,
                listItems, 0, false, new ArrayList<>(contents), new FilterAction() {
                    @Override
                    public void doFilter(int mode) {
                        System.out.println("  FilterAction.doFilter(" + modeName(mode) + ")");
                    }

                    @Override
                    public void setCurrentListContent(ArrayList<ContentEntity> list) {
                        System.out.println("  FilterAction.setCurrentListContent: " + list.size() + " items");
                    }
                });
        listView.setAdapter(listAdapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is Sunrise, the only item with an image, and Glide loads it asynchronously, so
        // this waits for the circular drawable before printing.
        GlideImages.awaitDrawable((ImageView) listView.getChildAt(0).findViewById(R.id.ivIconContent),
                RoundedBitmapDrawable.class);
        printRows(listView);
        System.out.println("-- search \"rain\"");
        // With the category flag false, ListContentAdapterTest expects the shown list to be
        // searched, so two rows should remain and ANYQUERY be printed.
        listAdapter.filter("rain");
        printRows(listView);
        System.out.println("-- empty query");
        listAdapter.filter("");
        printRows(listView);

        View.OnClickListener clickListener = view -> System.out.println("  clicked: "
                + ((TextView) view.findViewById(R.id.tvContenName)).getText());
        FilterActionVer2 filterActionVer2 = new FilterActionVer2() {
            @Override
            public void doFilter(int mode) {
                System.out.println("  FilterActionVer2.doFilter(" + modeName(mode) + ")");
            }

            @Override
            public void setCurrentListContent(List<Object> list) {
                System.out.println("  FilterActionVer2.setCurrentListContent: " + list.size() + " items");
            }
        };

        System.out.println("== RecyclerViewAdapterVer1, ads in slots 0 and 8 (ADS_TYPE " + Constant.ADS_TYPE + ")");
        RecyclerView recyclerVer1 = new RecyclerView(activity);
        screen.addView(recyclerVer1);
        // Twelve items: an ad at 0, Sunrise to City Lights at 1 to 7, an ad at 8, and Forest, Snow
        // and Desert Wind at 9 to 11.
        ArrayList<Object> itemsVer1 = withAds(contents);
        RecyclerViewAdapterVer1 adapterVer1 = new RecyclerViewAdapterVer1(activity, itemsVer1, clickListener,
                false, new ArrayList<>(itemsVer1), filterActionVer2);
        recyclerVer1.setAdapter(adapterVer1);
        printRows(recyclerVer1);
        // Child 2 is Rain Song, so the listener prints its name.
        recyclerVer1.getChildAt(2).performClick();
        System.out.println("-- search \"rain\"");
        adapterVer1.filter("rain");
        printRows(recyclerVer1);
        System.out.println("-- empty query");
        adapterVer1.filter("");
        printRows(recyclerVer1);

        // Twelve items exceed MAX_ITEM_SHOW_LISTNATIVE of 8, and ADS_TYPE is not changed here, so
        // Ver2 also gives the ads their slots.
        System.out.println("== RecyclerViewAdapterVer2, " + (NAMES.length + 2) + " items, more than "
                + Constant.MAX_ITEM_SHOW_LISTNATIVE);
        RecyclerView recyclerVer2 = new RecyclerView(activity);
        screen.addView(recyclerVer2);
        recyclerVer2.setAdapter(new RecyclerViewAdapterVer2(activity, withAds(contents), clickListener));
        GlideImages.awaitDrawable((ImageView) recyclerVer2.getChildAt(1).findViewById(R.id.ivIconContent),
                RoundedBitmapDrawable.class);
        printRows(recyclerVer2);
        recyclerVer2.getChildAt(1).performClick();
    }

    /**
     * The second insert counts the first one, so this ad lands after City Lights, the seventh
     * content item.
     */
    private ArrayList<Object> withAds(List<ContentEntity> contents) {
        ArrayList<Object> items = new ArrayList<Object>(contents);
        items.add(0, new NativeExpressAdView(activity));
        items.add(8, new NativeExpressAdView(activity));
        return items;
    }

    private static String modeName(int mode) {
        return mode == Constant.MODE_FILTER_ANYQUERY ? "MODE_FILTER_ANYQUERY"
                : mode == Constant.MODE_FILTER_NOQUERY ? "MODE_FILTER_NOQUERY" : String.valueOf(mode);
    }

    /**
     * Idles first so that layout from the last call has run. A row without tvContenName is taken
     * as an ad slot and shows its first child's class, or empty.
     */
    private static void printRows(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tvContenName);
            if (name == null) {
                View ad = ((ViewGroup) row).getChildAt(0);
                System.out.println("  " + i + ": [ad slot: " + (ad == null ? "empty" : ad.getClass().getSimpleName()) + "]");
                continue;
            }
            TextView category = row.findViewById(R.id.tvContenName_category);
            ImageView icon = row.findViewById(R.id.ivIconContent);
            // A RoundedBitmapDrawable marks Glide's loaded image, while rows whose image is null
            // show the resource icon.
            System.out.println("  " + i + ": " + name.getText() + " / " + category.getText() + " / "
                    + (icon.getDrawable() instanceof RoundedBitmapDrawable ? "circular image" : "bundled icon"));
        }
    }
}
