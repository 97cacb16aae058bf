#!/bin/bash
# Stops the prosody that stubs/xmpp/start.sh started (by its pid file only).
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
VELVIVEX_PROSODY_DIR=${VELVIVEX_PROSODY_DIR:-$ROOT/target/prosody}

for f in "$VELVIVEX_PROSODY_DIR/prosody.pid" "$VELVIVEX_PROSODY_DIR/start.pid"; do
	if [ -f "$f" ]; then
		kill "$(cat "$f")" 2>/dev/null || true
		rm -f "$f"
	fi
done
echo "xmpp: prosody stopped"
