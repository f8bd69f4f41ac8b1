#!/bin/sh
# Makes the stand-in server's key (server.p12) and the test JVM's trust store (trust.p12) for the
# names in hosts.txt. Run again after adding a name there.
set -e
cd "$(dirname "$0")"
SAN=$(sed '/^$/d; s/^/dns:/' hosts.txt | paste -sd, -)
rm -f server.p12 trust.p12 server.pem
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=stand-in server" \
    -ext "SAN=$SAN" -keystore server.p12 -storetype PKCS12 -storepass standin -keypass standin
keytool -exportcert -alias standin -keystore server.p12 -storepass standin -rfc -file server.pem
keytool -importcert -noprompt -alias standin -file server.pem -keystore trust.p12 -storetype PKCS12 -storepass standin
rm server.pem
