#!/usr/bin/env bash
# Starts the app under Robolectric (the host) against the stub content server and prints what each
# screen shows; screenshots go to target/screens/. Usage: build/start.sh [activity class]
#   e.g. build/start.sh ui.view.config.ConfigActivity
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="${1:-}" -Dstart.screens="$PWD/target/screens"
