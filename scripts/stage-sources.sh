#!/usr/bin/env bash
# Copies src/main/java to target/build-src, leaving out the first commit's sources that do not
# compile (the pom's <unbuilt> list, paths relative to src/main/java). With an empty list it is a plain copy.
# Usage: stage-sources.sh <basedir> <target dir> "<unbuilt paths>"
set -euo pipefail
B=$1 OUT=$2/build-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$B/src/main/java/." "$OUT/"
for f in $3; do rm -f "$OUT/$f"; done
