#!/usr/bin/env bash
# Builds each resource bundle src/main/bundles/<id>-<name>/ (AndroidManifest.xml, res/ with values/public.xml
# pinning the ids that the committed R classes and the code's literal ids hold) into target/bundles/<name>.apk
# under package id 0x<id> (tools/PkgId.java); the host adds these apks to the app's AssetManager at start.
# A bundle's r-packages file names the Java packages whose R aapt writes, with the bundle's id, into
# target/generated-sources/r; the bundles' other R classes are committed.
# Usage: bundles.sh aapt framework-res.apk java target-dir
set -euo pipefail
aapt=$1 framework=$2 java=$3 t=$4
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$t/bundles" "$t/generated-sources/r"
for b in "$here"/../src/main/bundles/*/; do
  b=${b%/} n=$(basename "$b") id=${n%%-*} name=${n#*-}
  packages=$(cat "$b/r-packages" 2>/dev/null || true)
  rm -rf "$t/bundle-r/$name" && mkdir -p "$t/bundle-r/$name"
  "$aapt" package -f -m -M "$b/AndroidManifest.xml" -I "$framework" -S "$b/res" \
    ${packages:+--extra-packages "$(echo $packages | tr ' ' :)"} -J "$t/bundle-r/$name" -F "$t/bundles/$name-7f.apk"
  for p in $packages; do
    d=${p//.//}
    mkdir -p "$t/generated-sources/r/$d"
    sed "s/0x7f\([0-9a-f]\{6\}\)/0x$id\1/g" "$t/bundle-r/$name/$d/R.java" > "$t/generated-sources/r/$d/R.java"
  done
  "$java" "$here/PkgId.java" "$t/bundles/$name-7f.apk" "$t/bundles/$name.apk" "0x$id"
  rm "$t/bundles/$name-7f.apk"
done
