/*
 * Checks RecyclerViewAdapterVer1 and RecyclerViewAdapterVer2 in a RecyclerView of a Robolectric
 * activity. items builds lists of content entities and NativeExpressAdView objects, shown reads
 * back what each row holds, and describe turns a list into the same words, so rows and listener
 * calls compare as strings. Each test sets Constant.ADS_TYPE itself, because that value decides
 * whether ad slots are used, and the old value is put back after each test.
 */
package com.midatra.dekulik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;
import com.midatra.dekulik.util.FilterActionVer2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdaptersTest {

    /**
     * Read when JUnit creates the instance, once per test, so it holds ADS_TYPE as it was before
     * that test changed it.
     */
    private final int adsType = Constant.ADS_TYPE;
    private Activity activity;
    private RecyclerView recyclerView;
    private final List<View> clicked = new ArrayList<>();
    /**
     * Records each view that the adapter's rows pass to the click listener.
     */
    private final View.OnClickListener clickListener = clicked::add;
    private final List<String> told = new ArrayList<>();

    private final FilterActionVer2 filterAction = new FilterActionVer2() {
        @Override
        public void doFilter(int mode) {
            told.add(mode == Constant.MODE_FILTER_ANYQUERY ? "ANYQUERY" : "NOQUERY");
        }

        @Override
        public void setCurrentListContent(List<Object> list) {
            told.add(describe(list).toString());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
    }

    @After
    public void restoreAdsType() {
        // ADS_TYPE is a static field, so a value left here would change later tests and
        // AdaptersExample.
        Constant.ADS_TYPE = adsType;
    }

    /** The items named, with "ad" making a NativeExpressAdView at that place. */
    private ArrayList<Object> items(String... names) {
        ArrayList<Object> list = new ArrayList<>();
        for (String name : names) {
            list.add(name.equals("ad") ? new NativeExpressAdView(activity)
                    : new ContentEntity(name, "Cat " + name, null, android.R.drawable.ic_menu_search));
        }
        return list;
    }

    private static List<String> describe(List<Object> list) {
        List<String> names = new ArrayList<>();
        for (Object item : list) {
            names.add(item instanceof ContentEntity ? ((ContentEntity) item).getName() : "ad");
        }
        return names;
    }

    /** What each row of the list shows: its name, or "ad" for a slot holding an ad view. */
    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            TextView name = row.findViewById(R.id.tvContenName);
            // A row without tvContenName counts as "ad" only when its first child is an ad view;
            // anything else shows as "?", which no expected list contains.
            rows.add(name != null ? name.getText().toString()
                    : ((ViewGroup) row).getChildAt(0) instanceof NativeExpressAdView ? "ad" : "?");
        }
        return rows;
    }

    @Test
    public void ver1ShowsRowsWithAdsInSlotsAndPassesClicks() {
        Constant.ADS_TYPE = 0;
        // Ads at 0 and 8 with ADS_TYPE 0; the same list also serves as the backup.
        ArrayList<Object> list = items("ad", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "ad", "c9");
        recyclerView.setAdapter(new RecyclerViewAdapterVer1(activity, list, clickListener, false, list, filterAction));

        assertEquals(describe(list), shown());
        // The ad slot holds the very ad view from the list, not a copy.
        assertSame(list.get(8), ((ViewGroup) recyclerView.getChildAt(8)).getChildAt(0));
        View row = recyclerView.getChildAt(1);
        assertEquals("Cat c1", ((TextView) row.findViewById(R.id.tvContenName_category)).getText().toString());
        row.performClick();
        // The listener receives the row view itself.
        assertEquals(Arrays.asList(row), clicked);

        Constant.ADS_TYPE = 1;
        // With ADS_TYPE 1 the list holds only content, and every row shows it.
        recyclerView.setAdapter(new RecyclerViewAdapterVer1(activity, items("c0", "c1"), clickListener, false, list, filterAction));
        assertEquals(Arrays.asList("c0", "c1"), shown());
        recyclerView.getChildAt(0).performClick();
        assertEquals(2, clicked.size());
    }

    @Test
    public void ver1FilterInAdModeShowsMatchesAndRestoresBackupWithAds() {
        Constant.ADS_TYPE = 0;
        ArrayList<Object> list = items("ad", "Cabin", "Absolute", "c3", "c4", "c5", "c6", "c7", "ad", "Dog");
        // The backup adds Crab at the end, and Crab contains "ab", so its absence from the result
        // shows that the shown list is what is searched.
        ArrayList<Object> backup = items("ad", "Cabin", "Absolute", "c3", "c4", "c5", "c6", "c7", "ad", "Dog", "Crab");
        RecyclerViewAdapterVer1 adapter = new RecyclerViewAdapterVer1(activity, list, clickListener, false, backup, filterAction);
        recyclerView.setAdapter(adapter);

        adapter.filter("aB");
        // The matches come back without the two ads.
        assertEquals(Arrays.asList("Cabin", "Absolute"), shown());
        assertEquals(Arrays.asList("ANYQUERY", "[Cabin, Absolute]"), told);

        told.clear();
        adapter.filter("zzz");
        assertEquals(Arrays.asList(), shown());
        assertEquals(Arrays.asList("ANYQUERY", "[]"), told);

        told.clear();
        adapter.filter("");
        // An empty query shows all eleven backup items, ads included, and reports them the same
        // way.
        assertEquals(describe(backup), shown());
        assertEquals(Arrays.asList("NOQUERY", describe(backup).toString()), told);
    }

    @Test
    public void ver1FilterWithCategoriesSearchesBackupAndRestoresFirstList() {
        Constant.ADS_TYPE = 0;
        ArrayList<Object> list = items("ad", "Apple", "Apricot");
        RecyclerViewAdapterVer1 adapter = new RecyclerViewAdapterVer1(activity, list, clickListener, true,
                items("ad", "Apple", "Apricot", "Banana"), filterAction);
        recyclerView.setAdapter(adapter);

        adapter.filter("BAN");
        assertEquals(Arrays.asList("Banana"), shown());
        assertEquals(Arrays.asList("ANYQUERY", "[Banana]"), told);

        told.clear();
        adapter.filter("");
        // An empty query brings back the first list, ad slot included.
        assertEquals(Arrays.asList("ad", "Apple", "Apricot"), shown());
        assertEquals(Arrays.asList("NOQUERY", "[ad, Apple, Apricot]"), told);
    }

    @Test
    public void ver2UsesAdSlotsOnlyPastMaxAndLoadsImages() throws Exception {
        Constant.ADS_TYPE = 0;
        ArrayList<Object> shortList = items("c0", "c1", "c2", "c3", "c4", "c5", "c6");
        shortList.add(new ContentEntity("Photo", "Cat Photo", GlideImages.makePng(), android.R.drawable.ic_menu_search));
        // Eight items equal MAX_ITEM_SHOW_LISTNATIVE, and the list must be longer than that for
        // ads to be used, so all eight show as content.
        assertEquals(Constant.MAX_ITEM_SHOW_LISTNATIVE, shortList.size());
        RecyclerViewAdapterVer2 adapter = new RecyclerViewAdapterVer2(activity, shortList, clickListener);
        recyclerView.setAdapter(adapter);

        assertEquals(describe(shortList), shown());
        // Row 7 is Photo, the one item whose image path Glide must load into a circular drawable.
        GlideImages.awaitDrawable((ImageView) recyclerView.getChildAt(7).findViewById(R.id.ivIconContent),
                RoundedBitmapDrawable.class);
        recyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList(recyclerView.getChildAt(0)), clicked);

        // Nine items, one more than the maximum, with ads at 0 and 8.
        ArrayList<Object> longList = items("ad", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "ad");
        // The caller's list grows past the maximum: the rows made for the short list are reused.
        shortList.clear();
        shortList.addAll(longList);
        // The test expects the adapter to read the caller's list, now nine items long, and to give
        // ad slots once the list is longer than the maximum.
        adapter.notifyDataSetChanged();
        assertEquals(describe(longList), shown());

        Constant.ADS_TYPE = 1;
        // Nine content items, past the maximum, but ADS_TYPE 1 keeps every row as content.
        ArrayList<Object> contentOnly = items("c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8");
        recyclerView.setAdapter(new RecyclerViewAdapterVer2(activity, contentOnly, clickListener));
        assertEquals(describe(contentOnly), shown());
    }
}
