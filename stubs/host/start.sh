#!/bin/sh
# The start (stubs/host/standin/Start.java): builds, then starts the app under Robolectric with the
# settings of the tests' JVM (pom.xml's standin.jvm.args, surefire's argLine) and plays the calls of
# the file given as the first argument, or of standard input.
cd "$(dirname "$0")/../.." || exit 1
mvn -B -q -o test-compile dependency:build-classpath -Dmdep.outputFile=target/start.cp -Dmdep.includeScope=test >&2 || exit 1
exec java $(cat target/start.args) -cp "target/test-classes:target/classes:$(cat target/start.cp)" standin.Start "$@"
