#!/usr/bin/env bash
# Copies src/main/java to target/build-src, leaving out the first commit's sources that do not
# compile yet (the pom's <unbuilt> list, paths relative to src/main/java). Goes away with the list.
# Usage: stage-sources.sh <basedir> <target dir> "<unbuilt paths>"
set -euo pipefail
B=$1 OUT=$2/build-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$B/src/main/java/." "$OUT/"
for f in $3; do rm -f "$OUT/$f"; done
