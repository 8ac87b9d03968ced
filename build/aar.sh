#!/bin/bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar, puts their classes on the class path (target/classes, or target/test-classes
# for the test-only ones), and runs Debian's aapt over src/main/res and the AARs' res/ to write R.java
# for the app and each library package, plus the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"

res=()
packages=()
for aar in "$T"/aar/all/*.aar; do
  file=$(basename "$aar")
  name=${file%-*}   # group.artifact, the version left out
  dir=$T/aar/x/$name
  if [ -e "$T/aar/main/$file" ]; then out=$T/classes; else out=$T/test-classes; fi
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    touch "$dir/.done"
  fi
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brameria.smartaircondition
EOF
