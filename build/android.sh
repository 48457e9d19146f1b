#!/usr/bin/env bash
# The build's Android step (run by Maven in generate-sources): unpacks each served AAR in
# target/aars (classes.jar into target/aar-classes, copied into target/classes, which is on both
# class paths; res/ into aapt), then links src/main/res with Debian's aapt against
# framework-res.apk. It writes R.java for the app and for
# each AAR package with resources, the resource apk that Robolectric loads, and the
# test_config.properties that points Robolectric at them.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
config=$target/test-classes/com/android/tools
mkdir -p "$unpacked" "$gen" "$target/classes" "$config"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ] && [ ! -f "$target/aar-classes/.$name" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/aar-classes"
        touch "$target/aar-classes/.$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

mkdir -p "$target/aar-classes"
cp -r "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.tencent.synopsis
EOF
