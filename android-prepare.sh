#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources); see pom.xml.
# Usage: android-prepare.sh <basedir> <build-dir> <jar-tool>
# Input : <build-dir>/aar/main/*.aar and <build-dir>/aar/test/*.aar, copied there by
#         maven-dependency-plugin (copy-dependencies, includeTypes=aar).
# Output: - every AAR unpacked into <build-dir>/aar/unpacked/<name>/
#         - classes.jar (and libs/*.jar) of main AARs extracted into <build-dir>/classes,
#           of test-only AARs into <build-dir>/test-classes (both are on Maven's class paths)
#         - R.java for the app and every library with a non-empty R.txt in
#           <build-dir>/generated-sources/r, resources apk <build-dir>/resources.ap_
#         - <build-dir>/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=$(cd "$1" && pwd); BUILD=$2; JAR=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prepare: installing aapt and android-framework-res with apt-get" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq >/dev/null && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

UNPACKED=$BUILD/aar/unpacked
GEN=$BUILD/generated-sources/r
rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED" "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

unzip_to() { # <zip> <dir>   (unzip is much faster than one JVM per archive)
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "$JAR" xf "$1"); fi
}

extract_classes() { # <unpacked dir> <class output dir>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(); packages=()
for scope in main test; do
  for aar in "$BUILD/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -d "$UNPACKED/$name" ] && continue            # already taken from main
    mkdir -p "$UNPACKED/$name"
    unzip_to "$aar" "$UNPACKED/$name"
    if [ "$scope" = main ]; then
      extract_classes "$UNPACKED/$name" "$BUILD/classes"
      if [ -d "$UNPACKED/$name/res" ] && [ -n "$(ls -A "$UNPACKED/$name/res")" ]; then
        res_args+=(-S "$UNPACKED/$name/res")
      fi
      if [ -s "$UNPACKED/$name/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/$name/AndroidManifest.xml" | head -1)")
      fi
    else
      extract_classes "$UNPACKED/$name" "$BUILD/test-classes"
    fi
  done
done

# aapt1 rejects the aapt2 shorthand <id name="x"/> (newer savedstate/lifecycle AARs use it:
# "Found tag id where item is expected"); rewrite it to <item type="id" name="x"/>.
find "$UNPACKED" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +

asset_args=()
[ -d "$BASEDIR/src/main/res-assets" ] && asset_args=(-A "$BASEDIR/src/main/res-assets")
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$BUILD/resources.ap_" "${extra[@]}"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$app_package
PROPS
