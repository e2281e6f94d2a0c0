#!/usr/bin/env bash
# Packages the app's resources as the Android build would, with Debian's aapt, for Robolectric:
# the classes of each AAR that Maven copied to target/aar go to target/classes, their resources
# are linked with src/main/res into target/resources.ap_, and the libraries' R classes are written
# to target/generated-sources/r. R of the app is the hand-written one in src/main/java.
# Then keytool makes the key of the stand-in server of stubs/ ($1), which the tests also trust.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/classes"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && (cd "$t/classes" && jar xf "$j" && rm -rf META-INF)
  done
  if [[ -n $(ls -A "$d/res" 2>/dev/null) ]]; then
    # aapt1 takes no <id name="x"/> in values.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    res+=(-S "$d/res")
    [[ $pkg == androidx.activity ]] || pkgs+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --custom-package androidx.activity --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"

rm -f "$1"
keytool -genkeypair -keystore "$1" -storepass stubs-store -keypass stubs-store -alias stubs -keyalg RSA \
  -validity 3650 -dname CN=catalog.example -noprompt \
  -ext SAN=dns:catalog.example,dns:shop.example,dns:app-host.example,dns:catalog-backend.example,dns:media.example,dns:www.media-host.example,dns:www.media-cdn.example
