#!/bin/bash
# Stand-in for the app's backend: stops the server run.sh started (by its pid file).
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
PIDFILE="$ROOT/target/stub-server/server.pid"
if [ -f "$PIDFILE" ]; then
	kill "$(cat "$PIDFILE")" 2>/dev/null && echo "backend stand-in stopped"
	rm -f "$PIDFILE"
fi
