#!/usr/bin/env bash
# Builds the app and runs its tests against the chat server's stand-in, installing what is missing.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
LONGWAIT_MS=4000 bash stubs/chat-server/run.sh start
trap 'bash stubs/chat-server/run.sh stop' EXIT
mvn -B test
