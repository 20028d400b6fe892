#!/bin/sh
# Makes the stand-in server's https key: a self-signed certificate for every host in stubs/hosts.
#   target/stubs.jks        key store for the server   (-Dstubs.keystore=target/stubs.jks)
#   target/stubs-trust.jks  trust store for the tests  (-Djavax.net.ssl.trustStore=target/stubs-trust.jks)
#   target/stubs.pem        the certificate, for curl --cacert
# Password "changeit". Run from anywhere; writes under the project's target/ (once: delete to renew).
set -e
cd "$(dirname "$0")/.."
mkdir -p target
# Kept once made, so a running stand-in and later test runs share one certificate.
[ -f target/stubs.jks ] && [ -f target/stubs-trust.jks ] && exit 0
rm -f target/stubs.jks target/stubs-trust.jks target/stubs.pem
SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=panel.example, O=stand-in server" -ext "SAN=$SAN,ip:127.0.0.1" \
  -storetype JKS -keystore target/stubs.jks -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stubs -keystore target/stubs.jks -storepass changeit -file target/stubs.pem
keytool -importcert -noprompt -alias stubs -file target/stubs.pem \
  -storetype JKS -keystore target/stubs-trust.jks -storepass changeit
