#!/usr/bin/env bash
# Starts PAWS: the Eclipse IDE workbench that `mvn -B package` assembles in runtime/target/eclipse, with the
# Planning perspective open. Needs a display (or Xvfb). Usage:
#   runtime/start.sh [WORKSPACE] [-Dpaws.settings=FILE | -Dpaws.db.url=... ...]
# WORKSPACE defaults to ~/paws-workspace; -D options go to the JVM (they override the store settings).
set -eu
HERE="$(cd "$(dirname "$0")" && pwd)"
PLUGINS="$HERE/target/eclipse/plugins"
WS="$HOME/paws-workspace"; JVM=()
for a in "$@"; do case "$a" in -D*) JVM+=("$a");; *) WS="$a";; esac; done
mkdir -p "$WS"; WS="$(cd "$WS" && pwd)"
OSGI="$(basename "$(ls "$PLUGINS"/org.eclipse.osgi-*.jar)")"
exec java "${JVM[@]}" -jar "$(ls "$PLUGINS"/org.eclipse.equinox.launcher-*.jar)" -framework "$OSGI" \
  -data "$WS" -pluginCustomization "$HERE/plugin_customization.ini" -consoleLog
