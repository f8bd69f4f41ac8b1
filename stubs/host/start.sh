#!/bin/sh
# The start (stubs/host/standin/Start.java): builds, then starts the app under Robolectric with the
# settings of the tests' JVM (pom.xml, surefire's argLine) and plays the calls of the file given as
# the first argument, or of standard input.
cd "$(dirname "$0")/../.." || exit 1
mvn -B -q -o test-compile dependency:build-classpath -Dmdep.outputFile=target/start.cp -Dmdep.includeScope=test >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/standin-hosts \
    -Dsun.net.inetaddr.ttl=0 -Dsun.net.inetaddr.negative.ttl=0 -Djavax.net.ssl.trustStore=stubs/tls/trust.p12 \
    -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12 \
    -Dbilling.standin.catalog=stubs/data/play-catalog.json \
    -cp "target/test-classes:target/classes:$(cat target/start.cp)" standin.Start "$@"
