-- Configuration of the IM server (Debian's prosody 0.12) that stands in for the maker's XMPP
-- server in tests and runs. stubs/prosody/start.sh starts it as root on 127.0.0.1:5222.
--
-- The XMPP domain is the address the app connects to (AppPreferences IMIP, default 127.0.0.1):
-- users are user@127.0.0.1, family-group rooms room@conference.127.0.0.1, and the user search
-- (FamilySearchTask) asks search.127.0.0.1.
--
-- Everything the server writes (pid file, log, accounts, rooms) goes to the run folder, taken
-- from the environment variable PROSODY_RUN_DIR, else /tmp/smartaircondition-prosody; start.sh
-- makes it. The port is PROSODY_PORT, else 5222. The stand-in modules are the mod_*.lua files
-- beside this file.

local run_dir = ENV_PROSODY_RUN_DIR or "/tmp/smartaircondition-prosody"
local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."

plugin_paths = { here }
data_path = run_dir .. "/data"
pidfile = run_dir .. "/prosody.pid"
log = { info = run_dir .. "/prosody.log" }
certificates = run_dir -- no TLS; keeps prosody from looking for a certs folder here

run_as_root = true

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PROSODY_PORT) or 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
allow_registration = true

modules_enabled = {
	"roster"; "saslauth"; "disco"; "vcard"; "register"; "ping"; "posix"; "offline";
	-- stand-ins (this folder)
	"groupservice";     -- the maker's own IQs: com:group:service, com:userinfo:service
	"muc_status_order"; -- MUC status 201 after 110, for Smack 3.x's MultiUserChat.create()
}
modules_disabled = { "s2s"; "tls" }

VirtualHost "127.0.0.1"

Component "conference.127.0.0.1" "muc"
	-- Adds the room configuration fields the app answers (Openfire's names) to prosody's form.
	modules_enabled = { "groupservice" }

Component "search.127.0.0.1" "user_search"
	-- jabber:iq:search over the accounts of the host below, in the form FamilySearchTask fills.
	user_search_host = "127.0.0.1"
