#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and compiles the app's res with every AAR's res
# into R sources (the app's package and each library's) and target/resources.ap_ for Robolectric.
# Arguments: project folder, build folder, framework-res.apk.
set -euo pipefail
base=$1 target=$2 framework=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
unpack() { # aar, folder for its classes
    local dir="$target/aar/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g'
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
IFS=: read -ra aars < <(cat "$target/aars.txt"; echo)
IFS=: read -ra test_aars < <(cat "$target/test-aars.txt"; echo)
for aar in "${aars[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "${test_aars[@]}"; do
    [[ -n "$aar" && " ${aars[*]} " != *" $aar "* ]] && unpack "$aar" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_" 2> >(grep -v 'Invalid ID 0x00000000' >&2)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zenvorio.xbb
PROPS
