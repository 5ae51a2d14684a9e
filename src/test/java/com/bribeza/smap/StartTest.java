package com.bribeza.smap;

import com.bribeza.smap.Activtiy.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The launcher starts the push service and Fresco and opens the login screen. The README's
 * start command runs this test: it prints the login screen's texts.
 */
public class StartTest extends AppCase {
    @Test
    public void launcherOpensLogin() {
        LoginActivity login = launch();
        System.out.println("Login screen: " + texts(login.getWindow().getDecorView()));
        assertTrue(shows(login, "登录"));
    }
}
