#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource APK with aapt.
# $1: the channel build ("own" keeps the shipped assets, "ysdk" lays src/ysdk/assets over them)
# $2: Android's framework-res.apk
set -euo pipefail
channel=$1 framework=$2
t=${3:-target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] || continue
  case $(basename "$d") in
    monitor-*) unzip -qo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*' ;;
    *) unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' ;;
  esac
done
rm -rf $t/assets && cp -r src/main/assets $t/assets
[ "$channel" = own ] || cp -r src/$channel/assets/. $t/assets/
res=(-S src/main/res)
for r in $t/aar/core-1.0.0/res $t/aar/coordinatorlayout-1.0.0/res; do [ -d $r ] && res+=(-S $r); done
aapt package -f -m --auto-add-overlay \
  --extra-packages androidx.core:androidx.fragment:androidx.loader:androidx.viewpager:androidx.customview \
  -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets -I "$framework" \
  -J $t/generated-sources/r -F $t/resources.ap_
