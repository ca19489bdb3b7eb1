#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put the AARs in target/aar-files.
#  1. unzips each AAR into target/aars/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     where javac, kotlinc and surefire all find them;
#  2. compiles src/main/res + every AAR's res with Debian's aapt (v1):
#       R.java for the app and each AAR package -> target/generated-sources/r
#       resources apk                          -> target/resources.ap_
#  3. writes Robolectric's config -> target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$(cd "${1:-target}" && pwd)
BASE=$(cd "$(dirname "$0")" && pwd)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
AARS=$B/aars GEN=$B/generated-sources/r
rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN" "$B/classes" "$B/test-classes/com/android/tools" "$B/merged-assets"
RES=() PKGS=()
for f in "$B"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar); mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$B/classes"
  done
  [ -d "$d/res" ] || continue
  # aapt v1 does not know the <id name="x"/> shorthand that newer AARs use
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
  # ... nor forward references to ids declared further down a layout (aapt2 allows them)
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview keeps the R class shipped in src/main/java (its ids pinned in res/values/public.xml)
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
  -I "${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$B/merged-assets
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-res: $(ls "$B"/aar-files/*.aar | wc -l) AARs, ${#PKGS[@]} with res, $(find "$GEN" -name R.java | wc -l) R.java files"
