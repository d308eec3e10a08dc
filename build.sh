#!/bin/sh
# One command from a clean checkout: install the Debian tools the build and the runs need, then run Maven.
# (A pom can't apt-get install before its own plugins run; everything else lives in pom.xml.)
set -eu
missing=""
command -v aapt   >/dev/null 2>&1 || missing="$missing aapt"
command -v unzip  >/dev/null 2>&1 || missing="$missing unzip"
command -v ffmpeg >/dev/null 2>&1 || missing="$missing ffmpeg"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
if [ -n "$missing" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi
cd "$(dirname "$0")"
exec mvn -B "$@" test
