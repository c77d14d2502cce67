#!/usr/bin/env bash
# Installs what a new machine lacks for the build: Debian's aapt and the API 29 framework
# resources it links against, unzip, perl, openssl and curl. Node.js, npm, Java and Maven are on
# the machine already.
set -euo pipefail
need=()
for p in aapt android-framework-res unzip perl openssl curl; do
  dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
