#!/usr/bin/env bash
# Maven's AAR and resource step (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that dependency:copy left in <build dir>/aar, puts each classes.jar's classes
# on the class path (classes, or test-classes for the test-only AARs in aar-test),
# runs Debian's aapt over the app's and the AARs' resources to make R for the app and every
# library package and the resource package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-$PWD/target}
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r" "$target/classes" \
    "$target/test-classes/com/android/tools"

unpack_classes() {  # aar, destination folder
    unzip -qo "$1" classes.jar -d "$target/aar-tmp"
    unzip -qo "$target/aar-tmp/classes.jar" -d "$2"
    rm -rf "$target/aar-tmp"
}

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unpack_classes "$aar" "$target/classes"
    if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
        unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name"
        # aapt 1 rejects <id name="x"/> in values files
        { grep -rl "<id name=" "$target/aar-res/$name/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g'
        res_args+=(-S "$target/aar-res/$name/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aar-test/*.aar; do
    unpack_classes "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galdefen.apps.bitopimobile
PROPS
