/*
 * Checks ListContentAdapter in a ListView of a Robolectric activity: rows show name, category and
 * the bundled icon, a recycled row keeps its holder, an image path is loaded as a circular
 * drawable, and filter picks and restores lists. Every FilterAction call is appended to told as
 * text, mode first and then the list's names, so each test compares both the rows and the calls in
 * order.
 */
package com.midatra.dekulik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midatra.dekulik.R;
import com.midatra.dekulik.entity.ContentEntity;
import com.midatra.dekulik.util.Constant;
import com.midatra.dekulik.util.FilterAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListContentAdapterTest {

    private Activity activity;
    private ListView listView;
    /**
     * Cleared between the steps of a test, so each assertion sees only the calls made by one
     * filter.
     */
    private final List<String> told = new ArrayList<>();

    private final FilterAction filterAction = new FilterAction() {
        @Override
        public void doFilter(int mode) {
            told.add(mode == Constant.MODE_FILTER_ANYQUERY ? "ANYQUERY" : "NOQUERY");
        }

        @Override
        public void setCurrentListContent(ArrayList<ContentEntity> list) {
            told.add(namesOf(list).toString());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListView(activity);
        activity.setContentView(listView);
    }

    /**
     * The category is "Cat " plus the name, so each row's category can be checked from its name.
     */
    private static ContentEntity entity(String name, String image) {
        return new ContentEntity(name, "Cat " + name, image, android.R.drawable.ic_menu_search);
    }

    private static ArrayList<ContentEntity> entities(String... names) {
        ArrayList<ContentEntity> list = new ArrayList<>();
        for (String name : names) {
            list.add(entity(name, null));
        }
        return list;
    }

    private static List<String> namesOf(List<ContentEntity> list) {
        List<String> names = new ArrayList<>();
        for (ContentEntity content : list) {
            names.add(content.getName());
        }
        return names;
    }

    private ListContentAdapter show(ArrayList<ContentEntity> list, boolean isCategoryMoreThanOne,
                                    ArrayList<ContentEntity> backup) {
        ListContentAdapter adapter = new ListContentAdapter(activity, R.layout.menu_item_container,
                list, 0, isCategoryMoreThanOne, backup, filterAction);
        listView.setAdapter(adapter);
        // Lets the ListView lay out, so its rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private List<String> shownNames() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Reads only child views, which are the rows the ListView has made for what fits on
            // screen.
            names.add(((TextView) listView.getChildAt(i).findViewById(R.id.tvContenName)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsRowsWithBundledIconsAndReusesHolders() {
        ListContentAdapter adapter = show(entities("Apple", "Banana", "Cherry"), false, entities());

        assertEquals(Arrays.asList("Apple", "Banana", "Cherry"), shownNames());
        View row = listView.getChildAt(1);
        assertEquals("Cat Banana", ((TextView) row.findViewById(R.id.tvContenName_category)).getText().toString());
        ImageView icon = row.findViewById(R.id.ivIconContent);
        // Robolectric's shadow records which resource the drawable was made from, which shows the
        // bundled icon was used.
        assertEquals(android.R.drawable.ic_menu_search, shadowOf(icon.getDrawable()).getCreatedFromResId());

        Object holder = row.getTag();
        // Hands row 1 back as convertView for position 2; the test expects the same view with the
        // same tag, rebound to Cherry.
        View recycled = adapter.getView(2, row, listView);
        assertSame(row, recycled);
        assertSame(holder, recycled.getTag());
        assertEquals("Cherry", ((TextView) recycled.findViewById(R.id.tvContenName)).getText().toString());
    }

    @Test
    public void showsImageFromUrlCroppedToCircle() throws Exception {
        ArrayList<ContentEntity> list = entities("Apple");
        list.add(entity("Photo", GlideImages.makePng()));
        show(list, false, entities());

        ImageView icon = listView.getChildAt(1).findViewById(R.id.ivIconContent);
        GlideImages.awaitDrawable(icon, RoundedBitmapDrawable.class);
    }

    @Test
    public void filterSearchesFirstListAndRestoresBackup() {
        // Crab is only in the backup and contains "ab", so it would match if the backup were
        // searched; it is absent after the filter.
        ListContentAdapter adapter = show(entities("Cabin", "Absolute", "Dog"), false,
                entities("Cabin", "Absolute", "Dog", "Crab"));

        // Case is ignored: "aB" matches Cabin and Absolute, but not Dog.
        adapter.filter("aB");
        assertEquals(Arrays.asList("Cabin", "Absolute"), shownNames());
        assertEquals(Arrays.asList("ANYQUERY", "[Cabin, Absolute]"), told);

        told.clear();
        adapter.filter("zzz");
        // No match gives an empty list, and the listener is still told ANYQUERY and the empty
        // list.
        assertEquals(Arrays.asList(), shownNames());
        assertEquals(Arrays.asList("ANYQUERY", "[]"), told);

        told.clear();
        // An empty query shows the backup, including Crab, and reports NOQUERY.
        adapter.filter("");
        assertEquals(Arrays.asList("Cabin", "Absolute", "Dog", "Crab"), shownNames());
        assertEquals(Arrays.asList("NOQUERY", "[Cabin, Absolute, Dog, Crab]"), told);
    }

    @Test
    public void filterWithCategoriesSearchesBackupAndRestoresFirstList() {
        // With the category flag true, the search runs over the backup, the only list that holds
        // Banana.
        ListContentAdapter adapter = show(entities("Apple", "Apricot"), true,
                entities("Apple", "Apricot", "Banana"));

        adapter.filter("BAN");
        assertEquals(Arrays.asList("Banana"), shownNames());
        assertEquals(Arrays.asList("ANYQUERY", "[Banana]"), told);

        told.clear();
        // Restoring goes the other way too: the first list comes back, not the three-item backup.
        adapter.filter("");
        assertEquals(Arrays.asList("Apple", "Apricot"), shownNames());
        assertEquals(Arrays.asList("NOQUERY", "[Apple, Apricot]"), told);
    }
}
