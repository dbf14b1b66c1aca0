#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and compiles the Android resources with Debian's aapt.
# Called by Maven (generate-sources) with the build directory; the AARs were copied to $T/aar and $T/aar-test.
set -euo pipefail
T=${1:-target}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Framework attributes newer than that framework-res.apk: aapt would refuse them in the libraries' resources.
NEWER_ATTRS=lStar
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/aapt"

unpack() { # aar, class output directory
  local name out
  name=$(basename "$1" .aar)
  out="$T/aar-x/$name"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -qo "$1" -d "$out"
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    touch "$out/.done"
  fi
}
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*.aar; do [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"; done

# Resources: the app's own, then every library's, packed into one resource table.
res_args=(-S "$BASE/src/main/res")
res_dirs=("$BASE/src/main/res")
packages=$(tr '\n' ':' < "$BASE/build-tools/r-packages.txt" | sed 's/:$//')
for dir in "$T"/aar-x/*/; do
  name=$(basename "$dir")
  [ -f "$T/aar/$name.aar" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -d "$dir/res1" ] || python3 "$BASE/build-tools/aapt2-res-to-aapt1.py" "$dir/res" "$dir/res1" "$NEWER_ATTRS"
    res_args+=(-S "$dir/res1"); res_dirs+=("$dir/res1")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# The numbers of the committed R classes, for every resource that is defined
attr_type=$(python3 "$BASE/build-tools/public-ids.py" "$BASE/src/main/java" "$T/res-public/values/public.xml" "${res_dirs[@]}")
res_args+=(-S "$T/res-public")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$T/generated-sources/aapt" -F "$T/classes/resources.ap_"
if [ -n "$attr_type" ]; then python3 "$BASE/build-tools/swap-type-ids.py" 0x01 "$attr_type" "$T/classes/resources.ap_" "$T/generated-sources/aapt"; fi
# The committed R classes stay their packages' one copy.
for committed in $(cd "$BASE/src/main/java" && find . -name R.java); do
  rm -f "$T/generated-sources/aapt/$committed"
done

# Where Robolectric finds the packaged resources, manifest and assets.
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/classes/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.miravex.rmv30
PROPS
