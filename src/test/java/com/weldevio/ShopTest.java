/*
 * Drives the real TabActivity under Robolectric through three user flows: tapping home rows,
 * searching, and refreshing. JUnit builds a new test instance per method, so each test gets a
 * fresh activity from the field initializer. settle alternates real sleeps, which let background
 * request threads finish, with advancing the paused main looper so their posted callbacks and UI
 * updates run.
 */
package com.weldevio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevio.activity.TabActivity;
import com.weldevio.fragment.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private TabActivity activity = Robolectric.setupActivity(TabActivity.class);

    // Three seconds for the stub, running the main looper as time passes.
    private View settle(int id) {
        // 120 rounds of 25 ms; both halves are needed, since network work runs on real threads
        // while its callbacks wait in the looper.
        for (int i = 0; i < 120; i++) {
            LockSupport.parkNanos(25000000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return activity.findViewById(id);
    }

    private View item(int position) {
        return ((ViewGroup) settle(R.id.recyclerView)).getChildAt(position);
    }

    private int products() {
        return ((ListView) settle(android.R.id.list)).getCount();
    }

    @Test
    public void startShowsHomeAndItsTapsOpenProducts() {
        // Home row 4 must be exactly twice as wide as row 6, and tapping row 2 must launch a view
        // intent for the about page.
        assertEquals(item(4).getWidth(), 2 * item(6).getWidth());
        item(2).performClick();
        assertEquals("https://shop.example.com/pages/about", shadowOf(activity).getNextStartedActivity().getDataString());
        item(1).performClick();
        // Row 1 opens a two-product list; back returns home, row 6 opens an inner level, and its
        // first row lists one product.
        assertEquals(2, products());
        activity.onBackPressed();
        item(6).performClick();
        item(0).performClick();
        assertEquals(1, products());
    }

    @Test
    public void searchShowsMatchesOrWrongSearch() {
        TextView search = activity.findViewById(R.id.search_TabActivity);
        search.setText("SHIRT");
        search.onEditorAction(0);
        assertEquals(2, products());
        activity.onBackPressed();
        search.setText("kayak");
        search.onEditorAction(0);
        // Only waits; the result is ignored, so the failed search's dialog has time to appear.
        settle(0);
        assertEquals(activity.getString(R.string.wrong_search, "kayak"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refreshShowsProgressUntilNewWebHeaderLoads() {
        // Keeping the old row 4 lets the test confirm the refresh rebuilt the header rather than
        // reusing its view.
        View header = item(4), bar = activity.findViewById(R.id.progressBar_CategoryFragment);
        ((CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        assertEquals(View.VISIBLE, bar.getVisibility());
        WebView web = item(4).findViewById(R.id.webView_SectionAdapter);
        assertEquals(null, header.getParent());
        // Firing the client's page-finished callback directly triggers SectionAdapter's
        // finish-loading listener, which should hide the bar.
        web.getWebViewClient().onPageFinished(web, null);
        settle(0);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
