#!/usr/bin/env bash
# Starts the app: the API stand-in server on 127.0.0.1:8787, then the app in Robolectric from its
# launcher activity, printing each screen it opens. Arguments are ids to tap, e.g. tv_confirm.
set -e
cd "$(dirname "$0")"
node stubs/server/server.js 8787 &
server=$!
trap 'kill $server' EXIT
taps=$(IFS=,; echo "$*")
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dtaps="$taps"
