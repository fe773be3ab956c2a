#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/main and $1/test, puts their classes on the main ($2)
# and test ($3) class paths, and lets Debian's aapt v1 make R for the app, the extra package and
# every AAR package, plus the resources apk ($5) that Robolectric reads. R.java goes to $4.
set -e
aars=$1 classes=$2 testclasses=$3 gen=$4 apk=$5
mkdir -p "$gen" "$classes" "$testclasses"
unpack() {
  for a in "$aars/$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2"; fi
    done
  done
}
unpack main "$classes"
unpack test "$testclasses"
res=()
pkgs=com.galsalor.screenrecoder
for d in "$aars"/main/*/; do
  [ -d "$d/res" ] || continue
  # aapt v1 wants <item type="id" name="x"/> where aapt2 takes <id name="x"/>
  sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
  res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$gen" --extra-packages "$pkgs" -F "$apk"
