#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric (its host) against the backend replacement, started on
# this machine (a free port, or the one given); the user's commands come from standard input (see README.md).
set -euo pipefail
cd "$(dirname "$0")/../.."
cp=$PWD/app/target/test-classpath.txt
./build.sh -q -DskipTests dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp" >&2
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -cp "app/target/test-classes:app/target/classes:$(cat "$cp")" \
  com.velvinex.driver.Driver "$@"
