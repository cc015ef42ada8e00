#!/usr/bin/env bash
# Makes the stand-in servers' certificate for the hosts in stubs/server/hosts (server key store) and
# a trust store holding it, which the tests and the start command name through javax.net.ssl.trustStore.
set -euo pipefail
dir=$1
[ -e "$dir/stub-truststore.p12" ] && exit 0
mkdir -p "$dir"
hosts=$(grep -v '^#' "$(dirname "$0")/hosts" | tr -s ' ' '\n' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -keystore "$dir/stub-server.p12" -storetype PKCS12 -storepass changeit -alias stub \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server -ext "SAN=$hosts" >/dev/null 2>&1
keytool -exportcert -keystore "$dir/stub-server.p12" -storepass changeit -alias stub -file "$dir/stub.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$dir/stub-truststore.p12" -storetype PKCS12 -storepass changeit \
  -alias stub -file "$dir/stub.cer" >/dev/null 2>&1
