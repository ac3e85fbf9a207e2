#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in $1/aars: its classes (and libs/*.jar) into
# $1/classes, its res/ and AndroidManifest.xml into $1/aar/<name>/.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  rm -rf "$dir/classes.jar" "$dir/libs" "$dir/jni"
done
