#!/bin/bash
set -e
cd target
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d && mkdir -p $d/res gen
  unzip -qo $d/classes.jar -d classes
  res="$res -S $d/res"
  pkg=$pkg:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages ${pkg#:}
javac -d classes $(find gen -name '*.java')
