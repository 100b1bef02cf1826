#!/usr/bin/env bash
# Starts the program as Android would, under Robolectric (the host here): the manifest's Application,
# its launcher activity, then each activity the program starts, writing a PNG of every screen reached.
# usage: scripts/start.sh [OUTDIR]     (default target/screens)
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target/screens}")
mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dscreens.dir="$out" \
  | grep -E '^(opened|screen|start)|Tests run:|BUILD|ERROR' || true
ls "$out"/*.png
