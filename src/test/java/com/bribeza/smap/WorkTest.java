/*
 * Drives the app under Robolectric to check a station's task flow, from the station list and the
 * to-do list into the work screen, its tabs, seek bar, check boxes and remarks. openTask logs in,
 * walks from the home list through the station to the work screen of one task, and is where most
 * tests start. Each test logs in under a different user name and checks which boxes that user may
 * set, the refusal text shown, and the server-side field values the clicks leave behind, read
 * through state. Results that arrive asynchronously are polled with waitFor rather than asserted
 * at once. Several tests make one save fail on purpose with failNext and expect the HTTP 503 text
 * and an unchecked box afterwards.
 */
package com.bribeza.smap;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bribeza.smap.Activtiy.MainActivity;
import com.bribeza.smap.Activtiy.RemarkActivity;
import com.bribeza.smap.Activtiy.StationActivity;
import com.bribeza.smap.Activtiy.TodoTaskActivity;
import com.bribeza.smap.Activtiy.WorkMainActivtiy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * A station's tasks, the to-do list, the work screen and its 遥信/遥测/遥控 items.
 */
public class WorkTest extends AppCase {

    /** Home → station 东郊变电站 → its unfinished task 1 → work screen. */
    static WorkMainActivtiy openTask(String user) {
        MainActivity main = login(user);
        waitFor(() -> shows(main, "东郊变电站"));
        click(row(main, "东郊变电站"));
        StationActivity station = next(main);
        // Both group headers must have loaded, each counting one task, before the unfinished group
        // can be expanded.
        waitFor(() -> shows(station, "未完成 (1)") && shows(station, "已完成 (1)"));
        tap(row(station, "未完成 (1)"));
        // The unfinished group must be expanded first so that the task's row exists; the progress
        // text confirms the right group opened before the row is clicked.
        assertTrue(shows(station, "(6/12)"));
        click(row(station, "1号主变间隔调试"));
        WorkMainActivtiy work = next(station);
        // the seek bar's first stop opens the first group
        waitFor(() -> shows(work, "主变高压侧开关位置") && shows(work, "220kV母线"));
        return work;
    }

    /** A tap on a list row, as the list handles it (e.g. a group header expands). */
    static void tap(View row) {
        // The cast holds only when the row's direct parent is the list; getPositionForView maps
        // the row back to its adapter position, and the id argument is passed as 0.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    @Test
    public void stationTasksOpenTheWorkScreen() {
        WorkMainActivtiy work = openTask("zhuzhan");
        assertTrue(shows(work, "1号主变间隔调试"));
        // Opened from a station, the title bar's signing button stays hidden, unlike the to-do
        // path in the next test, where it is visible.
        assertEquals(View.GONE, work.findViewById(R.id.title_qianming).getVisibility());
    }

    @Test
    public void todoListOpensTheTaskForSigning() {
        MainActivity main = login("qianzi");
        click(main.findViewById(R.id.title_rgiht_btn1));
        TodoTaskActivity todo = next(main);
        waitFor(() -> shows(todo, "1号主变间隔调试") && shows(todo, "城南线间隔调试"));
        click(row(todo, "城南线间隔调试"));
        WorkMainActivtiy work = next(todo);
        // The to-do row passes its task id to the work screen as the string extra WID.
        assertEquals("3", work.getIntent().getStringExtra("WID"));
        assertEquals(View.VISIBLE, work.findViewById(R.id.title_qianming).getVisibility());
        // the signer may not add remarks
        waitFor(() -> shows(work, "线路开关位置"));
        click(row(work, "线路开关位置").findViewById(R.id.item_add_remark));
        waitFor(() -> shows(work, "您没有权限这么做"));
    }

    @Test
    public void workScreenTabsStatusAndSeekBar() {
        WorkMainActivtiy work = openTask("zhuzhan");
        // The master-side user sees the task as waiting for the station side; the station-side
        // user sees 等待主站 instead.
        assertEquals("等待站端", label(work, R.id.title_statu));
        waitFor(() -> "7".equals(label(work, R.id.tv_count)));
        SeekBar seekBar = (SeekBar) work.findViewById(R.id.seekbar_select_item);
        // With 7 items the bar runs from 0 to 6, one stop per item.
        assertEquals(6, seekBar.getMax());
        seekBar.setProgress(3);
        idle();
        ExpandableListView list = (ExpandableListView) work.findViewById(R.id.fg_yaoxing_listview);
        long selected = list.getSelectedPosition();
        // Stop 3 is the fourth item, shown as "4", and the asserts expect it to be the first child
        // of group 1, so group 0 holds three items.
        assertEquals(1, ExpandableListView.getPackedPositionGroup(selected));
        assertEquals(0, ExpandableListView.getPackedPositionChild(selected));
        assertEquals("4", label(work, R.id.tv_select_number));

        TabLayout tabs = (TabLayout) work.findViewById(R.id.act_workmain_tablayout);
        tabs.getTabAt(1).select();
        // Tab 1 lists 2 items under the 1号主变 group, and the first tab's 220kV母线 group is no longer
        // shown.
        waitFor(() -> "2".equals(label(work, R.id.tv_count)) && shows(work, "1号主变") && !shows(work, "220kV母线"));
        tabs.getTabAt(2).select();
        waitFor(() -> "3".equals(label(work, R.id.tv_count)) && shows(work, "母线刀闸"));
    }

    static String label(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the row is shown with that box unchecked. */
    static boolean unchecked(android.app.Activity activity, String item, int box) {
        // Checking for the text first makes the poll return false while the reloaded row is not
        // yet on screen, instead of going on to row.
        TextView text = find(activity.getWindow().getDecorView(), item);
        return text != null && !((CheckBox) row(activity, item).findViewById(box)).isChecked();
    }

    static int state(String kind, String id, String field) {
        // Tests expect 2 for an item no one has touched yet, 1 after a click on its box, and 0
        // after a long press.
        return server.item(kind, id).get(field).getAsInt();
    }

    @Test
    public void stationSideMarksItsBoxAndIsRefusedTheMasterBox() {
        WorkMainActivtiy work = openTask("zhanduan");
        assertEquals("等待主站", label(work, R.id.title_statu));
        View item = row(work, "主变油温高告警");
        CheckBox master = (CheckBox) item.findViewById(R.id.item_station_yao_cb_zz);
        click(master);
        waitFor(() -> shows(work, "您没有权限这么做"));
        // A refused click must leave the box unchecked.
        assertFalse(master.isChecked());
        // a save that fails is told, and the reload shows the server's state again
        server.failNext("stationedit");
        click(item.findViewById(R.id.item_station_yao_cb_zd));
        waitFor(() -> shows(work, "HTTP 503 Service Unavailable") && unchecked(work, "主变油温高告警", R.id.item_station_yao_cb_zd));
        // The box is looked up again after the failed save, since the row on screen may have been
        // redrawn by the reload.
        CheckBox station = (CheckBox) row(work, "主变油温高告警").findViewById(R.id.item_station_yao_cb_zd);
        click(station);
        waitFor(() -> state("yao", "1003", "station") == 1);
        station.performLongClick();
        waitFor(() -> state("yao", "1003", "station") == 0);
        // The station side's clicks and long press leave the master-side field at 2.
        assertEquals(2, state("yao", "1003", "mstation"));
        assertSoundsReleased();
    }

    @Test
    public void masterSideWaitsForTheStationSide() {
        WorkMainActivtiy work = openTask("zhuzhan");
        View open = row(work, "主变油温高告警");
        click(open.findViewById(R.id.item_station_yao_cb_zz));
        // An item whose station side is still open refuses the master box with a request to wait
        // for the station side.
        waitFor(() -> shows(work, "您还无法进行操作，请在站端人员确认后在进行操作"));
        click(open.findViewById(R.id.item_station_yao_cb_zd));
        waitFor(() -> shows(work, "您没有权限这么做"));
        assertEquals(2, state("yao", "1003", "mstation"));
        // Neither refused click changed the item on the server.
        assertEquals(2, state("yao", "1003", "station"));

        // The 220kV母线 group holds item 1004, which the master side may set.
        tap(row(work, "220kV母线"));
        View confirmed = row(work, "母线刀闸位置");
        click(confirmed.findViewById(R.id.item_station_yao_cb_zz));
        waitFor(() -> state("yao", "1004", "mstation") == 1);
        confirmed.findViewById(R.id.item_station_yao_cb_zz).performLongClick();
        waitFor(() -> state("yao", "1004", "mstation") == 0);
    }

    @Test
    public void remoteBoxesNeedTheMasterSideBeforeTheStationSide() {
        WorkMainActivtiy work = openTask("tiaoshi");
        ((TabLayout) work.findViewById(R.id.act_workmain_tablayout)).getTabAt(2).select();
        waitFor(() -> shows(work, "主变高压侧开关"));
        // Each remote row shows its own status: to do, done and in progress.
        assertNotNull(find(row(work, "主变高压侧开关"), "待调试"));
        assertNotNull(find(row(work, "主变低压侧开关"), "已完成"));
        assertNotNull(find(row(work, "母线刀闸"), "调试中"));
        server.failNext("stationedit");
        click(row(work, "主变高压侧开关").findViewById(R.id.item_cb_fanxiao));
        waitFor(() -> shows(work, "HTTP 503 Service Unavailable") && unchecked(work, "主变高压侧开关", R.id.item_cb_fanxiao));

        View item = row(work, "主变高压侧开关");
        click(item.findViewById(R.id.item_cb_zhanduan));
        // The station box is refused while the master-side steps on this item are still open, and
        // the server's station field stays at 2.
        waitFor(() -> shows(work, "您还无法进行操作，请在主站人员确认后在进行操作"));
        assertEquals(2, state("remote", "2001", "station"));
        click(item.findViewById(R.id.item_cb_fanxiao));
        waitFor(() -> state("remote", "2001", "calib") == 1);
        click(item.findViewById(R.id.item_cb_yaokong));
        waitFor(() -> state("remote", "2001", "contr") == 1);
        // A long press on the bisuo box stores 0 for atresia.
        item.findViewById(R.id.item_cb_bisuo).performLongClick();
        waitFor(() -> state("remote", "2001", "atresia") == 0);
        // With fanxiao, yaokong and bisuo each answered, the station box is now accepted and
        // stored as 1.
        click(item.findViewById(R.id.item_cb_zhanduan));
        waitFor(() -> state("remote", "2001", "station") == 1);

        click(item.findViewById(R.id.item_yaokong_add_remark));
        postRemark("遥控已核对");
        // The stored remark is exactly the new text, so this item had no earlier remark.
        waitFor(() -> "遥控已核对".equals(server.item("remote", "2001").get("msg").getAsString()));
    }

    /** Types into the open remark popup and sends it. */
    static void postRemark(String text) {
        // The remark button opened this popup just before, so it is the latest popup window
        // Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_add_remark_et_import)).setText(text);
        click(popup.getContentView().findViewById(R.id.pop_add_remark_post));
        // Posting must close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void remarkShowsLastInTheRowAndAllNewestFirst() {
        WorkMainActivtiy work = openTask("zhuzhan");
        tap(row(work, "220kV母线"));
        // Before the new remark, the row shows the last stored remark.
        assertNotNull(find(row(work, "母线刀闸位置"), "已重发"));
        click(row(work, "母线刀闸位置").findViewById(R.id.item_add_remark));
        postRemark("遥信已核对");
        // The server keeps every remark in one field, oldest first, joined by ":~:", and the new
        // one is appended at the end.
        waitFor(() -> server.item("yao", "1004").get("msg").getAsString().equals("主站未收到:~:已重发:~:遥信已核对"));
        waitFor(() -> find(row(work, "母线刀闸位置"), "遥信已核对") != null);

        click(row(work, "母线刀闸位置").findViewById(R.id.item_remark));
        RemarkActivity remarks = next(work);
        ListView list = (ListView) remarks.findViewById(R.id.aty_remark_listview);
        // The remark screen lists all three remarks newest first, the reverse of the stored order.
        assertEquals(3, list.getChildCount());
        assertEquals("遥信已核对", texts(list.getChildAt(0)).get(0));
        assertEquals("已重发", texts(list.getChildAt(1)).get(0));
        assertEquals("主站未收到", texts(list.getChildAt(2)).get(0));
    }
}
