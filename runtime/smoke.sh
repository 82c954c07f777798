#!/usr/bin/env bash
# Smoke start (for .ci/run): starts PAWS through start.sh under a private Xvfb with a fresh workspace and store,
# and fails unless the run's own output shows every bundle resolved, the plug-in started and the Projects view
# open in the Planning perspective ("PAWS SMOKE: PASS" from the pt.utl.ist.paws.smoke bundle) and no Eclipse
# error about them. Ends the processes it started, by PID. Needs `mvn -B package` (or verify) done first.
set -u
HERE="$(cd "$(dirname "$0")" && pwd)"
OUT="$HERE/target/smoke"; LOG="$OUT/eclipse.log"
rm -rf "$OUT"; mkdir -p "$OUT"
D=99; while [ -e /tmp/.X11-unix/X$D ] || [ -e /tmp/.X$D-lock ]; do D=$((D+1)); done
Xvfb :$D -screen 0 1280x900x24 -nolisten tcp >"$OUT/xvfb.log" 2>&1 &
XVFB=$!
for i in $(seq 50); do [ -e /tmp/.X11-unix/X$D ] && break; sleep 0.1; done
DISPLAY=:$D GDK_BACKEND=x11 NO_AT_BRIDGE=1 "$HERE/start.sh" "$OUT/workspace" -Dpaws.smoke=1 \
  "-Dpaws.db.url=jdbc:h2:$OUT/db/paws" >"$LOG" 2>&1 &
JAVA=$!
for i in $(seq 240); do
  grep -q '^PAWS SMOKE:' "$LOG" && break
  kill -0 $JAVA 2>/dev/null || break
  sleep 0.5
done
for i in $(seq 30); do kill -0 $JAVA 2>/dev/null || break; sleep 0.5; done
if kill -0 $JAVA 2>/dev/null; then
  kill $JAVA; for i in $(seq 20); do kill -0 $JAVA 2>/dev/null || break; sleep 0.5; done
  kill -9 $JAVA 2>/dev/null
fi
wait $JAVA 2>/dev/null
kill $XVFB 2>/dev/null; wait $XVFB 2>/dev/null
ERR='Could not resolve module|Unresolved requirement|Unable to create (view|editor|part)|Exception in pt\.utl\.ist\.paws|activating bundle pt\.utl\.ist\.paws|Plug-in "?pt\.utl\.ist\.paws'
if grep -q '^PAWS SMOKE: PASS' "$LOG" && ! grep -Eq "$ERR" "$LOG"; then
  echo "smoke start: PASS (log: $LOG)"; exit 0
fi
tail -40 "$LOG"
echo "smoke start: FAIL (log: $LOG)"; exit 1
