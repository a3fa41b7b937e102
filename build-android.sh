#!/bin/bash
# Unpacks the AARs (classes onto target/classes, res beside them) and runs Debian's aapt to make
# R.java (final ids) and the resource apk that Robolectric reads.
set -e
T=target
rm -rf $T/aarx; mkdir -p $T/aarx $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aarx/$n; mkdir -p $d; unzip -qo -d $d $f classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -qo -d $T/classes $d/classes.jar -x 'META-INF/*' 2>/dev/null
  # the old support library is there for its classes only (Paho's LocalBroadcastManager)
  case $n in support-*) continue;; esac
  if [ -d $d/res ]; then RES+=(-S $d/res); PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); fi
done
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  ${extra:+--extra-packages $extra}
