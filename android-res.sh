#!/bin/bash
# android-res.sh <project dir>
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies has put
# every compile/runtime AAR in target/aar/ and every test-only AAR (androidx.test:monitor, ...) in target/aar-test/.
#  1. unpacks each AAR beside itself and patches the few aapt2-only constructs Debian's aapt (v1) rejects;
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test AARs);
#  3. runs aapt over src/main/res + every AAR's res: R.java for the app package and, via --extra-packages,
#     for every library whose R.txt is not empty -> target/generated-sources/r; resources -> target/app-res.ap_
#  4. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
cd "${1:-.}"
B=$PWD
AAPT=${AAPT:-/usr/bin/aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APK=target/app-res.ap_
GEN=target/generated-sources/r
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(manifest_pkg src/main/AndroidManifest.xml)
mkdir -p target/classes/.aar-stamps target/test-classes/.aar-stamps target/test-classes/com/android/tools "$GEN"

# 1. unpack + patch (only when the .aar is new)
for a in target/aar/*.aar target/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ -d "$d" ] && [ "$d" -nt "$a" ]; then continue; fi
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  rm -f target/classes/.aar-stamps/"${d##*/}" target/test-classes/.aar-stamps/"${d##*/}"
  # <id name="x"/> -> <item type="id" name="x"/>;  <attr name="android:alpha" format="float"/> in a
  # declare-styleable -> without format (aapt v1 takes it for a second definition of a framework attr)
  find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g' {} + 2>/dev/null || true
  # a layout that names (@id/x) an id it declares further down: aapt v1 wants @+id/x
  find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} + 2>/dev/null || true
  touch "$d"
done

# 2. classes onto the class path (once per unpacked AAR)
unjar() { # $1 jar, $2 dir
  unzip -qo "$1" -d "$2" -x module-info.class META-INF/MANIFEST.MF 2>&1 | { grep -v 'excluded filename not matched' || true; } >&2
}
for pair in target/aar:target/classes target/aar-test:target/test-classes; do
  src=${pair%%:*} dst=${pair##*:}
  for d in "$src"/*/; do
    d=${d%/}; [ -d "$d" ] || continue
    stamp=$dst/.aar-stamps/${d##*/}
    [ -f "$stamp" ] && continue
    if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$dst"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$dst"; fi; done
    touch "$stamp"
  done
done

# 3. aapt (skipped when nothing it reads changed)
if [ -f "$APK" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets target/aar "$0" \
      -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android-res: $APK up to date"
else
  res=() pkgs=()
  for d in target/aar/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")"); fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd:)
  assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
  rm -rf "$GEN"; mkdir -p "$GEN"
  # -S order = precedence: the app's res first, then the libraries (--auto-add-overlay: take what only they have)
  "$AAPT" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
    -S src/main/res "${res[@]}" "${assets[@]}" -J "$GEN" --extra-packages "$extra" -F "$APK"
fi

# 4. Robolectric's build-system properties (read from the test class path)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$APK
android_custom_package=$APP_PKG
PROPS
