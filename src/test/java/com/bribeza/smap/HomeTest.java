/*
 * Checks the home screen after login: the station rows, each station's voltage icon read back from
 * its drawable's resource id, the pending badge for two roles, and the area drop-down that filters
 * the stations. Every check polls, since the station list and the counts come from the server
 * asynchronously.
 */
package com.bribeza.smap;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.smap.Activtiy.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's stations, labels and badge, and the area filter.
 */
public class HomeTest extends AppCase {

    @Test
    public void homeShowsStationsWithVoltageIconsAndPendingCount() {
        MainActivity main = login("zhuzhan");
        waitFor(() -> shows(main, "东郊变电站") && shows(main, "工业园开关站"));
        assertEquals(R.mipmap.img_station_500kv, iconOf(main, "东郊变电站"));
        assertEquals(R.mipmap.img_station_10kv, iconOf(main, "工业园开关站"));
        assertTrue(shows(main, "调试任务"));
        TextView badge = (TextView) main.findViewById(R.id.tv_badg);
        // The badge count arrives by its own reply, so it is polled: 2 for this user, 6 for the
        // acceptance user below.
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        MainActivity accept = login("yanshou");
        TextView acceptBadge = (TextView) accept.findViewById(R.id.tv_badg);
        waitFor(() -> shows(accept, "待验收") && "6".equals(acceptBadge.getText().toString()));
    }

    private static int iconOf(MainActivity main, String station) {
        // row() climbs from the station's text to its list row; getCreatedFromResId gives the
        // mipmap that the icon background was loaded from.
        return shadowOf(row(main, station).findViewById(R.id.item_station_type).getBackground()).getCreatedFromResId();
    }

    @Test
    public void areaFilterNarrowsTheGrid() {
        MainActivity main = login("zhuzhan");
        waitFor(() -> shows(main, "东郊变电站"));
        chooseArea(main, "郊县");
        // Both conditions are awaited so the old grid is gone, not merely joined by the new
        // station.
        waitFor(() -> shows(main, "西山变电站") && !shows(main, "东郊变电站"));
        assertEquals("郊县", ((TextView) main.findViewById(R.id.act_main_tv_addressname)).getText().toString());
        chooseArea(main, "新区");
        // An area with no stations shows the empty text instead of a grid.
        waitFor(() -> shows(main, "尚无站点"));
        assertFalse(shows(main, "西山变电站"));
        chooseArea(main, "全部地区");
        waitFor(() -> shows(main, "东郊变电站") && shows(main, "西山变电站"));
    }

    /** Opens the area drop-down ("全部地区" first) and picks an area. */
    private static void chooseArea(MainActivity main, String area) {
        click(main.findViewById(R.id.act_main_choose_address));
        ListPopupWindow[] popup = new ListPopupWindow[1];
        // A one-slot array lets the lambda store the popup it found; the wait ends only once that
        // popup is showing.
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow()) != null && popup[0].isShowing());
        ListView list = popup[0].getListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals("全部地区", ((TextView) adapter.getView(0, null, list)).getText().toString());
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no recycled view builds a detached row, so the click below reaches only
            // a listener set on the row itself, not the list's item listener.
            TextView item = (TextView) adapter.getView(i, null, list);
            if (item.getText().toString().equals(area)) {
                click(item);
                return;
            }
        }
        throw new AssertionError("no area " + area);
    }
}
