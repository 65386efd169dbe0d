#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar-files into target/aar/<name>/ (res/ and the
# manifest for aapt), and its classes.jar and libs/*.jar into target/classes.
set -e
out=$(cd "$(dirname "$0")" && pwd)/target
rm -rf "$out/aar"
mkdir -p "$out/aar" "$out/classes"
for aar in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -q -o "$jar" -x "META-INF/*" -d "$out/classes"
      # Kotlin finds a library's top-level functions (fragment-ktx's activityViewModels) through
      # its module file.
      unzip -q -o "$jar" "META-INF/*.kotlin_module" -d "$out/classes" 2>/dev/null || true
    fi
  done
done
