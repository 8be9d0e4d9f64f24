#!/usr/bin/env bash
# What the Android build does with resources, by Debian's aapt2: compiles src/main/res and every AAR's res,
# links them into resources.apk with the R classes (the app's with final ids, the libraries' with non-final ids),
# and writes Robolectric's test_config.properties.  Args: <src/main> <AAR folder> <target>
set -euo pipefail
MAIN=$1; AARS=$2; TARGET=$3
FW=/usr/share/android-framework-res/framework-res.apk
OUT=$TARGET/res-build; GEN=$TARGET/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/flat" "$GEN" "$OUT/libr"
inputs=(); pkgs=()
n=0
while IFS= read -r res; do
  n=$((n + 1)); dir=$(dirname "$res")
  if [ -n "$(ls -A "$res")" ]; then aapt2 compile --legacy --dir "$res" -o "$OUT/flat/lib$n.zip"; inputs+=(-R "$OUT/flat/lib$n.zip"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < <(find "$AARS" -type d -name res -prune | sort)
if [ -d "$MAIN/res" ] && [ -n "$(ls -A "$MAIN/res")" ]; then
  aapt2 compile --dir "$MAIN/res" -o "$OUT/flat/app.zip"; inputs+=(-R "$OUT/flat/app.zip")
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'co.alnoto.peeper' | paste -sd: -)
common=(-I "$FW" --manifest "$MAIN/AndroidManifest.xml" "${inputs[@]}" --auto-add-overlay --custom-package co.alnoto.peeper)
aapt2 link "${common[@]}" --java "$OUT/libr" --extra-packages "$extra" --non-final-ids -o "$OUT/libs.apk"
rm -f "$OUT/libr/co/alnoto/peeper/R.java"; cp -r "$OUT/libr/." "$GEN/"
aapt2 link "${common[@]}" -A "$MAIN/assets" --java "$GEN" -o "$OUT/resources.apk"
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=co.alnoto.peeper
PROPS
