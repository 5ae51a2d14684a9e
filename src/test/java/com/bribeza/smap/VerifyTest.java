/*
 * Runs acceptance as two roles: one works through the tabs of a VerifyActivity, the other sees
 * only its own group in a VerifyAloneActivity. Each flow first makes the server fail one save,
 * then accepts an item, adds a remark, and checks both the row label and the server record.
 */
package com.bribeza.smap;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.bribeza.smap.Activtiy.MainActivity;
import com.bribeza.smap.Activtiy.VerifyActivity;
import com.bribeza.smap.Activtiy.VerifyAloneActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Acceptance in five tabs (types 8, 9) and of one group (types 10-14).
 */
public class VerifyTest extends AppCase {

    @Test
    public void acceptanceInFiveTabs() {
        MainActivity main = login("yanshou");
        click(main.findViewById(R.id.title_rgiht_btn1));
        VerifyActivity verify = next(main);
        waitFor(() -> shows(verify, "遥信信号全部核对"));
        ((TabLayout) verify.findViewById(R.id.act_workmain_tablayout)).getTabAt(4).select();
        // Waiting for the old item to vanish as well makes sure the fifth tab's list has replaced
        // the first's.
        waitFor(() -> shows(verify, "监控画面核对") && !shows(verify, "遥信信号全部核对"));
        assertNotNull(find(row(verify, "监控画面核对"), "待验收"));
        failedSaveIsTold(verify, "监控画面核对");

        click(row(verify, "监控画面核对").findViewById(R.id.item_btn2));
        // item_btn2 stores acc 2 on record 3008, and the row then reads 已验收.
        waitFor(() -> WorkTest.state("accept", "3008", "acc") == 2);
        waitFor(() -> find(row(verify, "监控画面核对"), "已验收") != null);

        assertNotNull(find(row(verify, "遥控权限核对"), "待厂家"));
        click(row(verify, "遥控权限核对").findViewById(R.id.item_verify_add_remark));
        WorkTest.postRemark("权限已核对");
        waitFor(() -> find(row(verify, "遥控权限核对"), "权限已核对") != null);
        assertEquals("权限已核对", server.item("accept", "3010").get("msg").getAsString());
    }

    @Test
    public void acceptanceOfTheUsersGroup() {
        MainActivity main = login("zidonghua");
        click(main.findViewById(R.id.title_rgiht_btn1));
        VerifyAloneActivity verify = next(main);
        waitFor(() -> shows(verify, "自动化专业") && shows(verify, "遥信信号全部核对"));
        // The other group's item must not be listed.
        assertEquals(false, shows(verify, "保护定值核对"));
        failedSaveIsTold(verify, "遥信信号全部核对");
        click(row(verify, "遥信信号全部核对").findViewById(R.id.item_btn1));
        waitFor(() -> find(row(verify, "遥信信号全部核对"), "已验收") != null);
        // item_btn1 stores acc 1, where item_btn2 above stored 2.
        assertEquals(1, WorkTest.state("accept", "3001", "acc"));

        click(row(verify, "遥测数据精度检查").findViewById(R.id.item_verify_add_remark));
        WorkTest.postRemark("精度复核合格");
        waitFor(() -> find(row(verify, "遥测数据精度检查"), "精度复核合格") != null);
    }

    /** An acceptance that the server fails to save is told as failed, not as done. */
    private static void failedSaveIsTold(Activity verify, String item) {
        // Only the next accpost call fails, with a 503 reply.
        server.failNext("accpost");
        click(row(verify, item).findViewById(R.id.item_btn3));
        waitFor(() -> {
            // The check runs on every poll, so a success message shown even once before the error
            // fails the test.
            assertFalse(shows(verify, "提交成功"));
            return shows(verify, "HTTP 503 Service Unavailable");
        });
    }
}
