#!/bin/bash
# Stand-in for the app's backend: compiles stubs/server/backend with javac into target/stub-server and
# starts it in the background on 127.0.0.1:80 (pid in target/stub-server/server.pid, log beside it),
# with the Tencent Weibo one on 443 once the build has made target/stub-tls.p12, then waits until
# port 80 answers. Run from anywhere; paths are relative to the repo root.
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
OUT="$ROOT/target/stub-server"
PORT=${STUB_PORT:-80}
mkdir -p "$OUT"
# stubs/hosts plus this machine's own name (the JVM resolves only from the hosts file, getLocalHost included)
{ cat "$ROOT/stubs/hosts"; echo "127.0.0.1 $(hostname)"; } >"$OUT/hosts"
if [ -f "$OUT/server.pid" ] && kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
	echo "backend stand-in already running (pid $(cat "$OUT/server.pid"))"; exit 0
fi
javac -d "$OUT" -encoding UTF-8 -nowarn "$ROOT"/stubs/server/backend/*.java
cd "$ROOT"
nohup java -Djava.awt.headless=true -Dstub.tls.keystore="$ROOT/target/stub-tls.p12" -cp "$OUT" backend.StubServer "$PORT" "$ROOT/stubs/server/seed.json" >"$OUT/server.log" 2>&1 &
echo $! >"$OUT/server.pid"
i=0
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do
	i=$((i+1))
	if [ $i -gt 100 ] || ! kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
		echo "backend stand-in did not start; see $OUT/server.log" >&2; exit 1
	fi
	sleep 0.1
done
echo "backend stand-in listening on 127.0.0.1:$PORT (pid $(cat "$OUT/server.pid"))"
