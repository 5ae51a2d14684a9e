#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar-main and target/aar-test: their classes go to target/classes (main) or
# target/test-classes (test). Then Debian's aapt builds R.java for the app and each library
# from src/main/res and the libraries' res, linked against framework-res.apk, and the binary
# resources target/resources.ap_ that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for scope in main test; do
  dest=$T/classes
  [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T"/aar-$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && jar xf "$j" && rm -rf META-INF)
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The project keeps its own com/bribeza/smap/Manifest.java: only the R classes stay.
find "$T/generated-sources/r" -name Manifest.java -delete
