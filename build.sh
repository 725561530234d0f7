#!/bin/bash
set -e
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
mkdir -p target/gen
C=node_modules/@capacitor/android/capacitor/src/main
S=() P=
for a in target/lib/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  mv $d/classes.jar $d.jar
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  [ -d $d/res ] && S+=(-S $d/res)
done
sed -i 's/<id name=/<item type="id" name=/' target/lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I target/lib/android-all-*.jar -M src/main/AndroidManifest.xml \
  -S src/main/res -S $C/res "${S[@]}" -A src/main/assets -A $C/assets -F target/app.apk -J target/gen \
  --custom-package com.getcapacitor.android --extra-packages ${P:1}
javac -nowarn -d target/classes -cp 'target/lib/*' $(find src/*/java target/gen $C/java -name '*.java')
java -cp 'target/classes:src/test/resources:target/lib/*' org.junit.runner.JUnitCore com.evsadex.aircheck.MainActivityTest
