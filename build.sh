#!/usr/bin/env bash
# One command: the tools Maven can't bring (Debian's aapt + framework-res.apk, unzip), then the build and its tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
exec mvn -B test "$@"
