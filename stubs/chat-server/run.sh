#!/usr/bin/env bash
# Starts or stops the chat server's stand-in. "start" installs its npm packages when they are
# missing, makes its self-signed certificate for chat.example, site.example and
# chat-service.example with a Java trust store holding it, and waits until it answers.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
cd "$here"
case "${1:-start}" in
  start)
    [ -d node_modules/socket.io ] || npm ci --no-audit --no-fund >/dev/null
    if [ ! -f tls/truststore.jks ]; then
      mkdir -p tls
      openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=chat.example \
        -addext subjectAltName=DNS:chat.example,DNS:site.example,DNS:chat-service.example \
        -keyout tls/key.pem -out tls/cert.pem 2>/dev/null
      keytool -importcert -noprompt -alias chat -file tls/cert.pem -keystore tls/truststore.jks -storepass changeit >/dev/null
    fi
    "$here/run.sh" stop
    nohup node server.js > server.log 2>&1 &
    echo $! > server.pid
    for _ in $(seq 50); do
      curl -s -o /dev/null --cacert tls/cert.pem --resolve chat.example:443:127.0.0.1 https://chat.example/policy.html && exit 0
      sleep 0.2
    done
    cat server.log; exit 1 ;;
  stop)
    if [ -f server.pid ]; then kill "$(cat server.pid)" 2>/dev/null || true; rm -f server.pid; fi ;;
esac
