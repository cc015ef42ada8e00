#!/usr/bin/env bash
# Build step run by Maven (process-sources): compiles the Kotlin sources, beside the Java ones, with
# the embeddable Kotlin compiler and the kotlinx.android.synthetic plugin (kotlin-android-extensions).
# The compiler leaves its own output folder off the class path, so the AAR classes come from
# target/aar-classes. android-all carries the nullability annotations that the SDK's android.jar
# leaves out: Kotlin is told to ignore them, as it does building against the SDK.
set -euo pipefail
target=$1 classpath=$2
root=$(cd "$(dirname "$0")/.." && pwd)
exec java -cp "$target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check \
  -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin="$target/kotlinc/kotlin-android-extensions.jar" \
  -P plugin:org.jetbrains.kotlin.android:package=jzfd.sswyqnqbhaliwx \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
  -d "$target/classes" -classpath "$target/aar-classes:$classpath" \
  "$root/src/main/java" "$root/stubs/src" "$target/generated-sources/r"
