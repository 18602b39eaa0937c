#!/usr/bin/env bash
# The start command: builds the app, then runs it in Robolectric against the stand-in servers
# (stubs/server) and reads commands from standard input: show | tap ID [N] | scroll ID [N] [up] | swipe ID [N] | type ID TEXT | typecode ID PHONE-OR-EMAIL | choose TEXT | date YYYY-MM-DD | back | finger [wrong] | push JSON | background | foreground | typing THREAD | reply THREAD TEXT | location LAT LNG | wait 3d.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile </dev/null >&2
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >/dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging.enabled=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" app.meta.student.start.StartCommand
