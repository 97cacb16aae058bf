#!/bin/bash
# Starts Debian's prosody in the background with stubs/xmpp/prosody.cfg.lua (loopback, port 5222,
# MUC on conference.xmpp.example) and waits until port 5222 listens. Not the system service.
# Data, pid and log go to $VELVIVEX_PROSODY_DIR (default: <checkout>/target/prosody).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
VELVIVEX_PROSODY_DIR=${VELVIVEX_PROSODY_DIR:-$ROOT/target/prosody}
export VELVIVEX_PROSODY_DIR

if ! command -v prosody >/dev/null 2>&1; then
	apt-get install -y prosody >/dev/null
fi

port_open() {
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null
}

if port_open; then
	echo "xmpp: port 5222 already listens"
	exit 0
fi

mkdir -p "$VELVIVEX_PROSODY_DIR/data" "$VELVIVEX_PROSODY_DIR/certs"
nohup prosody --config "$HERE/prosody.cfg.lua" -F >"$VELVIVEX_PROSODY_DIR/stdout.log" 2>&1 &
echo $! >"$VELVIVEX_PROSODY_DIR/start.pid"

i=0
while ! port_open; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "xmpp: prosody did not listen on 5222, see $VELVIVEX_PROSODY_DIR" >&2
		cat "$VELVIVEX_PROSODY_DIR/stdout.log" >&2 || true
		exit 1
	fi
	sleep 0.1
done
echo "xmpp: prosody listens on 127.0.0.1:5222"
