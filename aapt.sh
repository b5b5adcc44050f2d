#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars (classes into target/classes), then has Debian's aapt write R for the app and each library
# and the resource package target/unlimitedgamez.ap_ that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=()
packages=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$aar")
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J generated-sources/r -F unlimitedgamez.ap_
