#!/bin/sh
# Links the app's resources with the AARs' (unpacked by the aars module, $1) using Debian's aapt:
# writes R.java for the app and each library package into $2/generated-sources/r and the compiled
# resources into $2/resources.ap_ (Robolectric loads them through test_config.properties).
set -e
aars=$1
target=$2
app=$(cd "$(dirname "$0")" && pwd)
out="$target/generated-sources/r"
rm -rf "$out"
mkdir -p "$out"
aapt package -f -m --auto-add-overlay \
    -M "$app/src/main/AndroidManifest.xml" \
    -S "$app/src/main/res" $(cat "$aars/aapt-libs.txt") \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A "$app/src/main/assets" \
    -F "$target/resources.ap_" \
    -J "$out" \
    --extra-packages "$(cat "$aars/aapt-packages.txt")"
# The committed com/elnoria/hschefu/supplier/Manifest.java is the one copy of that class.
rm -f "$out/com/elnoria/hschefu/supplier/Manifest.java"
