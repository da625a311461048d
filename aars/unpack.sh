#!/bin/sh
# Unpacks every AAR in $1/aar: classes.jar (and libs/*.jar) into $1/classes, res/ and the manifest
# into $1/aar/<name>/ for aapt. Writes $1/aapt-libs.txt: one "-S <res>" per library with resources,
# and $1/aapt-packages.txt: their packages, colon-separated, for aapt's --extra-packages.
set -e
target=$1
mkdir -p "$target/classes"
: > "$target/aapt-libs.txt"
packages=""
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*')
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        echo "-S $dir/res" >> "$target/aapt-libs.txt"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="${packages:+$packages:}$pkg"
    fi
done
echo "$packages" > "$target/aapt-packages.txt"
