-- Prosody configuration for the app's room chat (com.velvivex.xmpp, Smack 3.2.1), loopback only.
-- Not the app's own server: Debian's prosody stands in for the XMPP server the app talked to.
-- Started by stubs/xmpp/start.sh, which sets VELVIVEX_PROSODY_DIR (data, pid and log go there).
--
-- XMPP domain "xmpp.example" (XmppManager.HOST / SERVICE); rooms live on "conference.xmpp.example",
-- the "@conference." + getServiceName() the screens build. The host name must resolve to 127.0.0.1
-- through the hosts file given to the JVM (-Djdk.net.hosts.file=...).
--
-- Sign-in: the app logs in with the account name ("@" made "-0-") and an empty secret, and never
-- registers. SASL PLAIN cannot carry an empty password, so SASL is not offered and Smack falls back
-- to non-SASL auth (XEP-0078, mod_legacyauth). The "insecure" auth module takes any account name
-- with any password, as the app's server took its blank secret. Plaintext, no TLS: loopback only.

local base = ENV_VELVIVEX_PROSODY_DIR or "/tmp/velvivex-prosody"

run_as_root = true
prosody_user = false
pidfile = base .. "/prosody.pid"
certificates = base .. "/certs"
data_path = base .. "/data"
log = {
	info = base .. "/prosody.log";
	error = base .. "/prosody.err";
}

interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }

modules_enabled = {
	"disco";
	"roster";
	"saslauth";
	"legacyauth";
	"ping";
	"presence";
	"message";
	"iq";
}
modules_disabled = { "s2s"; "tls"; "offline"; "c2s_limits"; "limits" }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
disable_sasl_mechanisms = { "PLAIN", "DIGEST-MD5", "SCRAM-SHA-1" }
authentication = "insecure"
insecure_open_authentication = "Yes please, I know what I'm doing!"
storage = "internal"

VirtualHost "xmpp.example"

Component "conference.xmpp.example" "muc"
	-- A room is made by its first join and opens at once (Smack's join() does not send the
	-- instant-room form). Any occupant may set the subject: the app itself lets only the room
	-- owner send "background-n".
	muc_room_locking = false
	muc_room_default_change_subject = true
	restrict_room_creation = false
