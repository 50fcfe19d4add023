#!/bin/bash
# Runs Debian's aapt over the app's resources (first) and each AAR's resources: writes the R classes of the app's packages
# and of the libraries that read their own R into $2/generated-sources/r, and the binary resources into $2/resources.ap_.
set -eu
root=$1; target=$2
libs=$root/android-libs/target
framework=/usr/share/android-framework-res/framework-res.apk
# every package of the app whose code says R.
app_pkgs="com.torletix.base com.torletix.hybrid com.torletix.libwidget com.torletix.login com.torletix.mediaplay
 com.torletix.modulepush com.torletix.modulesplash com.torletix.weparent.coursetimetable com.torletix.weparent.drawablebooks
 com.torletix.weparent.mainpage com.torletix.weparent.moudlereach"
stamp=$target/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/assets" "$root/src/main/AndroidManifest.xml" "$libs/aars.stamp" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(-S "$root/src/main/res")
while read -r d; do args+=(-S "$d"); done < "$libs/aar-resdirs.txt"
extra=$(echo $app_pkgs $(sort -u "$libs/aar-packages.txt" | grep -vx 'android') | tr ' ' ':')
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -A "$root/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
touch "$stamp"
