#!/bin/bash
# The build's resource step (run by Maven in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class paths
# (androidx.test's on the test one) and runs Debian's aapt over the app's resources and
# assets and the AARs' resources, making R for the app and for every library package.
set -e
t=target; x=$t/aar-unpacked
rm -rf $x; mkdir -p $x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=; packages=
for aar in $t/aar/*.aar; do
    d=$x/$(basename $aar .aar); unzip -qo $aar -d $d
    case $d in *androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
    [ -d $d/res ] && res="$res -S $d/res"
    [ -s $d/R.txt ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.apk --extra-packages ${packages#:}
printf 'android_resource_apk=%s\nandroid_custom_package=com.varnitech.swaminivato300\n' \
    "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
