#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  bash build/aapt.sh <basedir> <build dir>
# Input : <build dir>/aars/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Output: AAR classes in <build dir>/classes (=> on compile + test classpath), R.java (app + every
#         library package) in <build dir>/generated-sources/r, <build dir>/resources.ap_, and
#         <build dir>/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs : Debian packages aapt, android-framework-res, unzip.
set -euo pipefail
BASE=$1; OUT=$2
AARS=$OUT/aars
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# AAR res is written for aapt2; rewrite the aapt2-only bits that aapt 1 (API 29) rejects.
fix_res() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g'
  # aapt2 accepts @id/x before the @+id/x that defines it; aapt 1 does not
  find "$1" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

res_args=(-S "$BASE/src/main/res")   # app first: it wins over libraries
pkgs=()
# A library still written against the support library (SmartRefreshLayout's kernel and footer) is rewritten to AndroidX,
# as Gradle's enableJetifier does, with Android's Jetifier (build/jetifier).
jetify() {
  if [ ! -f "$OUT/jetifier.cp" ]; then
    mvn -q -B -f "$BASE/build/jetifier/pom.xml" dependency:build-classpath -Dmdep.outputFile="$OUT/jetifier.cp" >/dev/null
  fi
  java -cp "$(cat "$OUT/jetifier.cp")" "$BASE/build/jetifier/Jetify.java" "$1" "$1.jetified" 2>/dev/null && mv "$1.jetified" "$1"
}

for f in "$AARS"/*.aar; do
  aar=${f%.aar}
  if [ ! -d "$aar" ] || [ "$f" -nt "$aar" ]; then
    rm -rf "$aar"; unzip -qo "$f" -d "$aar"
    case "$(basename "$f")" in
      androidx.*) ;;
      *) if [ -f "$aar/classes.jar" ] && unzip -p "$aar/classes.jar" | grep -a 'android/support/v4/' >/dev/null; then
           jetify "$f"; rm -rf "$aar"; unzip -qo "$f" -d "$aar"
         fi ;;
    esac
    [ -d "$aar/res" ] && fix_res "$aar/res"
  fi
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$extra" -J "$GEN" -F "$APK"

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
