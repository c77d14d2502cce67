#!/usr/bin/env bash
# Starts the app: the chat server's stand-in, then the real Chat application and start activity
# under Robolectric for SECONDS seconds, writing a screenshot of the screen to PNG.
# Usage: bash scripts/start.sh [SECONDS] [PNG]
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
bash stubs/chat-server/run.sh start
trap 'bash stubs/chat-server/run.sh stop' EXIT
mvn -q -B test -Dtest=AppRun -Drun.seconds="${1:-20}" -Drun.screenshot="$(realpath -m "${2:-screen.png}")"
