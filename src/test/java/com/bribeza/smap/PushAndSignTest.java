/*
 * Drives signing and push handling through the real screens. Pushes are sent as the push library's
 * message broadcast, and server state is changed behind the app's back by raw HTTP posts to the
 * test server. The push test counts the media players created per push, checking that switching
 * tabs or pausing and resuming leaves a single receiver, and that every sound is released.
 */
package com.bribeza.smap;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.bribeza.smap.Activtiy.MainActivity;
import com.bribeza.smap.Activtiy.SignatureActivity;
import com.bribeza.smap.Activtiy.TodoTaskActivity;
import com.bribeza.smap.Activtiy.WorkMainActivtiy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing a task, and live updates by push.
 */
public class PushAndSignTest extends AppCase {

    @Test
    public void signerDrawsAndUploadsTheSignature() {
        MainActivity main = login("qianzi");
        click(main.findViewById(R.id.title_rgiht_btn1));
        TodoTaskActivity todo = next(main);
        waitFor(() -> shows(todo, "1号主变间隔调试"));
        click(row(todo, "1号主变间隔调试"));
        WorkMainActivtiy work = next(todo);
        click(work.findViewById(R.id.title_qianming));
        SignatureActivity sign = next(work);

        View pad = sign.findViewById(R.id.aty_signature_pad);
        long down = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 20}, {60, 40}, {100, 30}, {140, 60}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point goes down, the last goes up and the rest move: (20,20) down, (60,40)
            // and (100,30) move, (140,60) up at down+60.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, stroke[i][0], stroke[i][1], 0));
            // Sleeping 20 ms keeps the clock in step with the event times.
            SystemClock.sleep(20);
        }
        click(sign.findViewById(R.id.aty_signature_submit));
        waitFor(sign::isFinishing);
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        // The server must now hold a non-empty signature for task 1.
        assertTrue(server.signature("1").length > 0);
    }

    /** A push as the push service delivers it. */
    private static void push(String title, String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        // idle runs the receivers on the main looper before the caller asserts.
        idle();
    }

    @Test
    public void pushUpdatesStatusReloadsAndScrolls() throws Exception {
        WorkMainActivtiy work = WorkTest.openTask("zhuzhan");
        push("WorkMainActivtiy", "1,1005,1");
        assertEquals("调试中", WorkTest.label(work, R.id.title_statu));

        // the station side confirms item 1005 elsewhere; the push reloads the list and opens its group
        post("stationedit", "userid=105&debugid=1&id=1005&type=1&mstation=1&station=1");
        TabLayout tabs = (TabLayout) work.findViewById(R.id.act_workmain_tablayout);
        tabs.getTabAt(1).select();
        // Switching away and back must not register a second receiver; the one-sound assert below
        // checks that.
        tabs.getTabAt(0).select();
        // Cleared so only this push's players are counted.
        players.clear();
        push("yaoxinyaoce", "1005,1");
        assertEquals("one receiver, one sound", 1, players.size());
        waitFor(() -> find(row(work, "母线PT断线"), "已完成") != null);
        // The push also expands the item's group, at index 1.
        assertTrue(((ExpandableListView) work.findViewById(R.id.fg_yaoxing_listview)).isGroupExpanded(1));

        tabs.getTabAt(2).select();
        waitFor(() -> find(row(work, "主变高压侧开关"), "待调试") != null);
        post("stationedit", "userid=104&debugid=1&type=3&id=2001&calib=1&contr=2&atresia=2&station=2");
        // Pausing and resuming the controller that next() built last must likewise leave only one
        // receiver.
        last.pause().resume();
        players.clear();
        push("yaokong", "2001,3");
        assertEquals("one receiver, one sound", 1, players.size());
        waitFor(() -> find(row(work, "主变高压侧开关"), "调试中") != null);

        // pushes without a message text change nothing
        push("yaokong", null);
        push("WorkMainActivtiy", null);
        // The status stays as the first push set it.
        assertEquals("调试中", WorkTest.label(work, R.id.title_statu));
        // After a second, every player created must have reached END.
        assertSoundsReleased();
    }

    private static void post(String path, String form) throws Exception {
        // setDoOutput with a written body makes the request a POST; the form goes out as UTF-8
        // bytes, and only a 200 reply passes.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
