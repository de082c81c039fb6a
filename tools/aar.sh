#!/usr/bin/env bash
# Build step (Maven's generate-sources): Maven puts no AAR on a class path, so this unpacks each
# AAR that the dependency plugin copied to target/aar, puts its classes into target/classes, and
# runs Debian's aapt once over the app's and the libraries' resources. That makes R (and the
# libraries' own R classes) in target/generated-sources/r and the resource package target/app.ap_
# that Robolectric loads. The test AARs (androidx.test monitor, tracing) go to target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
for aar in "$t"/test-aar/*.aar; do
  unzip -qo -p "$aar" classes.jar > "$t/test-aar/classes.jar"
  unzip -qo "$t/test-aar/classes.jar" -d "$t/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -F "$t/app.ap_"
