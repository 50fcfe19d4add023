#!/bin/bash
# Unzips each AAR listed in $1/aars.txt: classes.jar and libs/*.jar into $1/classes (the module's jar),
# res/ into $1/aar-res/<name>/res (for aapt), and records the package of each AAR whose R.txt is not empty.
set -eu
target=$1
classes=$target/classes; resroot=$target/aar-res
[ -f "$target/aars.stamp" ] && [ "$target/aars.stamp" -nt "$target/aars.txt" ] && exit 0
rm -rf "$resroot"; mkdir -p "$classes" "$resroot"
: > "$target/aar-packages.txt"; : > "$target/aar-resdirs.txt"
tr ':' '\n' < "$target/aars.txt" | while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); tmp=$resroot/$name; mkdir -p "$tmp"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$classes" || true; unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; fi
  done
  rm -rf "$tmp/classes.jar" "$tmp/libs"
  # support-compat and support-fragment 28 are there for ARouter (its compiler looks up android.support.v4.app.Fragment); their res clash with androidx core's
  case $name in support-*) rm -rf "$tmp"; continue;; esac
  if [ -d "$tmp/res" ]; then
    # aapt 10 rejects a few newer forms
    find "$tmp/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' {} +
    find "$tmp/res" -name '*.xml' \( -path '*layout*' -o -path '*/xml*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    echo "$tmp/res" >> "$target/aar-resdirs.txt"
  fi
  if [ -s "$tmp/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
  fi
done
touch "$target/aars.stamp"
