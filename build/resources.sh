#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/classes,
# which is on the compile and test class paths (Maven puts no AAR there). Then generates R.java
# (app and libraries) and the resource package that Robolectric loads, with Debian's aapt (v1),
# from src/main/res and the AARs' res/ folders. aapt v1 does not read three aapt2-only forms in
# the AARs, so it links copies with those rewritten.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res=$target/aar-res
rm -rf "$res" "$target/generated-sources/r" "$target/aar"
mkdir -p "$target/classes" "$target/aar"
# MaterialEditText is built on the old support library: migrate it to androidx, as an Android
# build's jetifier does (build/Jetify.java). Migrating a migrated copy changes nothing.
for file in "$target"/aar-files/com.rengwuxian.materialedittext.*.aar; do
    java -cp "$target/jetifier/*" "$base/build/Jetify.java" "$file" "$file.jetified"
    mv "$file.jetified" "$file"
done
for file in "$target"/aar-files/*.aar; do
    aar=$target/aar/$(basename "$file" .aar)
    unzip -q -o "$file" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -x "META-INF/*" -d "$target/classes" 2>/dev/null || [ $? = 11 ]; fi
    done
done
mkdir -p "$res" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
args=() packages=()
for aar in "$target"/aar/*/; do
    name=$(basename "$aar")
    # Resources of the old support library clash with androidx's; only their classes are used.
    case $name in com.android.support.*) continue;; esac
    [ -d "$aar/res" ] || continue
    cp -r "$aar/res" "$res/$name"
    find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e '/android:lStar/d' {} +
    find "$res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    find "$res/$name" -name '*.xml' -exec sed -i -e '/android:lStar/d' {} +
    args+=(-S "$res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
# Robolectric finds the manifest and the resource package through this file.
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralbelor.android
PROPS
