package com.brameria.smartaircondition.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.robolectric.RuntimeEnvironment;

import cn.eldario.common.util.Md5Util;

import com.brameria.smartaircondition.Host;

/** For the login tests: fresh accounts on the IM server, and the main looper run while the app works. */
public final class Accounts {
    private Accounts() {
    }

    /** An unused eleven-digit phone number. */
    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** Makes the account on the IM server as the app does: the password is the MD5 of the one typed. */
    public static void create(String phone, String typed) throws XMPPException {
        XMPPConnection c = connect();
        try {
            c.getAccountManager().createAccount(phone, Md5Util.md5(typed));
        } finally {
            c.disconnect();
        }
    }

    /** Whether the IM server takes the typed password for the account. */
    public static boolean canLogIn(String phone, String typed) throws XMPPException {
        XMPPConnection c = connect();
        try {
            c.login(phone, Md5Util.md5(typed), "check");
            return true;
        } catch (XMPPException e) {
            return false;
        } finally {
            c.disconnect();
        }
    }

    private static XMPPConnection connect() throws XMPPException {
        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(cfg);
        c.connect();
        return c;
    }

    /** Runs the main looper (and the services the app binds) until an activity is started, at most ms. */
    public static Intent nextStarted(long ms) {
        for (long t = 0; t < ms; t += 50) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(50);
        }
        return null;
    }

    /** Runs the main looper for ms while background threads work. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            Host.services();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }
}
