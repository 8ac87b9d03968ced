/* Part of the stand-in for the maker's cloud (see BackendServer): its side of the accounts it shares
 * with the IM server. The maker's cloud and IM server know the same accounts, and a password the
 * user-info service changes is the one the next IM login takes. Here the IM server is prosody
 * (stubs/prosody, started as root by start.sh): an account exists when prosody's data folder holds
 * it, and a password is changed with prosody's own tool, prosodyctl passwd, on the project's config.
 * The config is stubs/prosody/prosody.cfg.lua under the working folder (system property
 * backend.prosody.config to change it); the data folder is $PROSODY_RUN_DIR/data as start.sh sets
 * it (default /tmp/smartaircondition-prosody). */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The IM server's accounts, account@domain, as prosody keeps them. */
final class ImAccounts {

    private final String config = System.getProperty("backend.prosody.config", "stubs/prosody/prosody.cfg.lua");
    private final String runDir = System.getenv("PROSODY_RUN_DIR") != null
            ? System.getenv("PROSODY_RUN_DIR") : "/tmp/smartaircondition-prosody";

    /** Whether the IM server has the account (prosody's internal storage: one file a user). */
    boolean exists(String account, String domain) {
        return new File(runDir + "/data/" + encode(domain) + "/accounts/" + encode(account.toLowerCase()) + ".dat").isFile();
    }

    /** Sets the account's IM password; false when prosodyctl refuses (no such account) or can't run. */
    boolean setPassword(String account, String domain, String password) {
        ProcessBuilder pb = new ProcessBuilder("prosodyctl", "--config", config, "passwd", account + "@" + domain);
        pb.environment().put("PROSODY_RUN_DIR", runDir);
        pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            Process p = pb.start();
            try (OutputStream in = p.getOutputStream()) {
                // it asks for the new password twice
                in.write((password + "\n" + password + "\n").getBytes(StandardCharsets.UTF_8));
            }
            if (!p.waitFor(20, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return false;
            }
            return p.exitValue() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** prosody's file-name encoding: every character but letters and digits as %xx. */
    private static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                b.append((char) c);
            } else {
                b.append(String.format("%%%02x", c & 0xff));
            }
        }
        return b.toString();
    }
}
