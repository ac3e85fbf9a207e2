#!/usr/bin/env bash
# Links the app's resources with each AAR's res (unpacked by libs/unpack.sh) against Debian's
# framework-res.apk, writing R.java for the app, the project's other packages and every AAR package
# to $3, and the linked resources to $4 (read by Robolectric through test_config.properties).
set -euo pipefail
root=$1 libs=$2 gen=$3 out=$4 framework=$5
packages="com.galdero.educationbaselib:ddzx.com.three_lib:ddzx.lmsy.pay"
args=()
[ -d "$root/stubs/android/res" ] && args+=(-S "$root/stubs/android/res")
for dir in "$libs"/aar/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I "$framework" --extra-packages "$packages" -F "$out"
# The app's custom permissions make aapt write com.galdero.lmsy.Manifest, which the project keeps as
# its own source (src/main/java/com/galdero/lmsy/Manifest.java, the same constants).
rm -f "$gen/com/galdero/lmsy/Manifest.java"
