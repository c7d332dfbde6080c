#!/usr/bin/env bash
# Android's build steps that Maven lacks, run in generate-sources (see pom.xml):
#  1. each AAR in target/aars is unpacked; its classes.jar (and libs/*.jar) go into target/classes;
#  2. Debian's aapt links src/main/res with the AARs' res/ as overlays against the platform's
#     framework-res.apk, writing R.java for the app, for every AAR package and for every R package
#     the code imports that src/main/java does not hold (target/generated-sources/r), and the
#     resource package that Robolectric loads (target/app-res.ap_);
#  3. com/android/tools/test_config.properties tells Robolectric where those are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk

overlays=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
    # newer AARs declare ids as <id name=".."/>, which aapt v1 reads only as <item type="id" .../>
    # and the platform here predates android:lStar (API 31), which core's color state lists name
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"/d' {} + 2>/dev/null || true
    touch "$dir"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && overlays+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# R packages that the code imports or names and src/main/java does not hold
while read -r p; do
  f="$base/src/main/java/${p//.//}/R.java"
  [ -f "$f" ] || pkgs+=("$p")
done < <(grep -rhoE '\b([a-z][a-z0-9_]*\.)+R\b([;.]|$)' --include='*.java' --include='*.kt' "$base/src/main/java" "$base/stubs" 2>/dev/null \
          | sed -E 's/\.R[;.]?$//' | grep -vE '^(android|java|javax|kotlin)(\.|$)' | sort -u)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/app-res.ap_" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app-res.ap_
android_custom_package=com.vendoriot
PROPS
