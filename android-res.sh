#!/bin/bash
# Android resource step of a Maven-only build (no Gradle, no Android SDK). Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied every AAR to target/aar/<scope>/<artifactId>-<version>.aar.
# Argument 1 (optional): class path of com.android.tools.build:manifest-merger; without it the app's own
# manifest is used unmerged. Needs Debian's aapt, android-framework-res and unzip.
#   1. unzip each AAR; its classes.jar (+ libs/*.jar) -> target/classes (test-scope AARs -> target/test-classes)
#   2. merge the app manifest with every AAR manifest -> target/AndroidManifest.xml
#   3. aapt: R.java for the app and for every AAR package (compile-time constants) + target/resources.ap_
#   4. Robolectric's com/android/tools/test_config.properties -> target/test-classes
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
MERGER_CP=${1:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk} # API 29
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

res=(-S src/main/res) pkgs=() manifests=()
mkdir -p "$B/classes" "$B/test-classes/com/android/tools"
for aar in "$B"/aar/*/*.aar; do
  d=${aar%.aar}; scope=$(basename "$(dirname "$aar")")
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -n "$MERGER_CP" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac 'android/support/v[47]/')" != 0 ] \
     && ! pkg_of "$d/AndroidManifest.xml" | grep -q '^androidx\.'; then
    # an AAR built on the old support library: rewrite it to androidx (Gradle's enableJetifier)
    java -cp "$MERGER_CP" build-tools/Jetify.java "$aar" "$d.jetified.aar"
    rm -rf "$d"; unzip -qo "$d.jetified.aar" -d "$d"; rm -f "$d.jetified.aar"
  fi
  out=$B/classes; [ "$scope" = test ] && out=$B/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  manifests+=("$d/AndroidManifest.xml")
  # AAR classes.jar files hold no R classes: each AAR whose R.txt lists symbols gets one generated.
  [ -s "$d/R.txt" ] && pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
done
app_pkg=$(pkg_of src/main/AndroidManifest.xml)

manifest=src/main/AndroidManifest.xml
if [ -n "$MERGER_CP" ]; then
  manifest=$B/AndroidManifest.xml
  java -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
    --libs "$(IFS=:; echo "${manifests[*]}")" --remove-tools-declarations \
    --property MIN_SDK_VERSION="$MIN_SDK" --property TARGET_SDK_VERSION="$TARGET_SDK" \
    --placeholder applicationId="$app_pkg" --out "$manifest"
fi

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$manifest" -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$B/resources.ap_
android_merged_manifest=$(realpath "$manifest")
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app_pkg
EOF
