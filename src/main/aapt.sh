#!/usr/bin/env bash
# Build step that pom.xml runs after copying the AARs: unpacks them, puts their classes in target/classes,
# makes R for the app and for every library with Debian's aapt, with the resource package and the
# test_config.properties by which Robolectric finds them, and makes the device's root directory.
# Arguments: the build directory and the device's root.
set -euo pipefail
target=$1 device=$2
main=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" \
    "$device/data/data/ui.igroup.clashmaps/databases"
res=() packages=()
for file in $(find "$target/aar" -name '*.aar' | sort); do
    aar=${file%.aar}
    unzip -qo "$file" -d "$aar"
    manifest=$aar/AndroidManifest.xml
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes"; fi
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done
aapt package -f -m -J "$target/generated-sources/r" -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$main/assets" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=ui.igroup.clashmaps
END
