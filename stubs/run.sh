#!/bin/bash
# Runs a command with the stand-in server (stubs/server/StubServer.java) listening on 127.0.0.1:$STUB_PORT
# (default 8765), then stops the server. Usage: bash stubs/run.sh mvn test
set -euo pipefail
cd "$(dirname "$0")/.."
export STUB_PORT=${STUB_PORT:-8765}
java stubs/server/StubServer.java "$STUB_PORT" > target-stub-server.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null || true' EXIT
for i in $(seq 1 50); do
  (exec 3<>/dev/tcp/127.0.0.1/"$STUB_PORT") 2>/dev/null && break
  sleep 0.2
done
"$@"
