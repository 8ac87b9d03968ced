package com.brameria.smartaircondition;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.RuntimeEnvironment;

import cn.eldario.common.util.ActivityStack;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Test accounts on the IM server (prosody) and the app's user logged in, for the friend and chat tests. */
public final class Accounts {
    private Accounts() {
    }

    /** Registers an account on the IM server and returns a plain Smack connection logged in to it. */
    public static XMPPConnection register(String name) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        new AccountManager(c).createAccount(name, "abc123");
        c.login(name, "abc123");
        return c;
    }

    /** Registers the account and logs the app in as it, as LoginActivity leaves it. */
    public static String logIn(String name) throws Exception {
        register(name).disconnect();
        AppPreferences.getInstance().setCurrentAccount(name);
        AppPreferences.getInstance().setCurrentPassword("abc123");
        AppPreferences.setStoredB(true);
        ((SoftApplication) RuntimeEnvironment.getApplication()).userName = name;
        XmppManager.disconnect();
        XmppManager.getConnectionWithRoster(true);
        return name;
    }

    /**
     * Logs the app out again and closes its IM connection. AppPreferences keeps its settings in a
     * static field that outlives the test's application, so the next test would start logged in;
     * the screens left open are closed, as the app's ActivityStack counts them the same way.
     */
    public static void logOut() {
        ActivityStack.getInstance().finishAll();
        XmppManager.disconnect();
        AppPreferences.setStoredB(false);
        AppPreferences.getInstance().setCurrentAccount("");
        AppPreferences.getInstance().setCurrentPassword("");
    }
}
