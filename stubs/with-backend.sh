#!/usr/bin/env bash
# Runs a command while the stand-in back end (stubs/backend/StandInBackend.java) serves HTTPS on
# 127.0.0.1:443 for every host in stubs/hosts, then stops it and exits with the command's status.
#
#   bash stubs/with-backend.sh <command ...>      (the command runs in the repository root)
#
# Makes, when missing or older than stubs/hosts, the key pair stubs/.run/server.p12 and the trust
# store stubs/.run/truststore.p12 (PKCS12, password changeit) that the app's JVM is given with
# -Djavax.net.ssl.trustStore. The stand-in logs to stubs/.run/backend.log and writes the state the
# app changed to stubs/.run/state/. STANDIN_PORT and STANDIN_TOKEN_SECONDS are passed through.
set -euo pipefail

if [ $# -eq 0 ]; then
    echo "usage: bash stubs/with-backend.sh <command ...>" >&2
    exit 2
fi
cd "$(dirname "$0")/.."

run=stubs/.run
password=changeit
port=${STANDIN_PORT:-443}
mkdir -p "$run"

# keytool's chatter goes to stubs/.run/keytool.log, and is shown when it fails.
keytool() {
    command keytool "$@" >> "$run/keytool.log" 2>&1 || { cat "$run/keytool.log" >&2; exit 1; }
}
if [ ! -f "$run/server.p12" ] || [ stubs/hosts -nt "$run/server.p12" ]; then
    san=$(awk '!/^[[:space:]]*#/ && NF >= 2 && $2 != "localhost" { printf "%sdns:%s", sep, $2; sep = "," }' stubs/hosts)
    rm -f "$run/server.p12" "$run/truststore.p12" "$run/keytool.log"
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 825 \
        -dname "CN=stand-in back end" -ext "SAN=$san" \
        -keystore "$run/server.p12" -storetype PKCS12 -storepass "$password" -keypass "$password"
fi
if [ ! -f "$run/truststore.p12" ] || [ "$run/server.p12" -nt "$run/truststore.p12" ]; then
    rm -f "$run/truststore.p12"
    keytool -exportcert -rfc -alias standin -keystore "$run/server.p12" -storetype PKCS12 \
        -storepass "$password" -file "$run/server.crt"
    keytool -importcert -noprompt -alias standin -file "$run/server.crt" \
        -keystore "$run/truststore.p12" -storetype PKCS12 -storepass changeit
fi

STANDIN_KEYSTORE_PASSWORD=$password java stubs/backend/StandInBackend.java stubs > "$run/backend.log" 2>&1 &
backend=$!
stop() {
    kill "$backend" 2>/dev/null && wait "$backend" 2>/dev/null || true
}
trap stop EXIT
trap 'exit 130' INT TERM

# Ready once it has said it listens and its port takes a connection.
for _ in $(seq 1 120); do
    if ! kill -0 "$backend" 2>/dev/null; then
        echo "stand-in back end did not start; stubs/.run/backend.log says:" >&2
        cat "$run/backend.log" >&2
        exit 1
    fi
    if grep -q '^stand-in listening' "$run/backend.log" && (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        break
    fi
    sleep 0.5
done
if ! grep -q '^stand-in listening' "$run/backend.log"; then
    echo "stand-in back end did not answer within 60 s" >&2
    exit 1
fi

set +e
"$@"
status=$?
set -e
exit "$status"
