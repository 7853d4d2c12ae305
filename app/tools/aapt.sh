#!/usr/bin/env bash
# aapt.sh ROOT BUILDDIR AARDIR APP_PACKAGE EXTRA_R_PACKAGES(colon-separated)
# Debian's aapt (v1) -> BUILDDIR/generated-sources/r/**/R.java and BUILDDIR/resources.ap_ (binary resources apk with
# the assets, for Robolectric). R is made for the app package, the extra packages and every AAR's manifest package
# (AAR classes use <their package>.R, which AARs don't ship); all R classes share the same ids.
set -euo pipefail
root=$1 build=$2 aars=$3 pkg=$4 extra=$5
out=$build/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
libs=()
for d in "$aars"/*/; do [ -f "$d/AndroidManifest.xml" ] && libs+=("$d"); done
libpkgs=$(for d in "${libs[@]}"; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"; done | sort -u)
extra=$(printf '%s\n' ${extra//:/ } $libpkgs | grep -vx "$pkg" | sort -u | paste -sd: -)
resargs=(-S "$root/src/main/res")                                            # the app's res first: it wins
for d in "${libs[@]}"; do [ -d "$d/res" ] && resargs+=(-S "$d/res"); done    # then the AARs' res, as overlays
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$out" \
  -F "$build/resources.ap_"
