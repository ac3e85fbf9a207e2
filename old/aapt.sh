#!/usr/bin/env bash
# Links the older version's resources with each of its AARs' res (unpacked into libs/target/aar)
# against Debian's framework-res.apk, writing R.java for com.galdero.lmsy, ddzx.lmsy.pay and every
# AAR package to $3. Compile-only: the linked package is not used.
set -euo pipefail
old=$1 libs=$2 gen=$3 out=$4 framework=$5
packages="ddzx.lmsy.pay"
args=()
for dir in "$libs"/aar/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$old/src/main/AndroidManifest.xml" \
  -S "$old/src/main/res" "${args[@]}" -I "$framework" --extra-packages "$packages" -F "$out"
