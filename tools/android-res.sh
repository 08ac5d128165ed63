#!/bin/sh
# Unpacks every AAR copied to target/aar (classes.jar + libs/*.jar into target/classes), then makes
# R.java and target/resources.ap_ (read by Robolectric) from src/main/res with Debian's aapt.
set -e
T=target
mkdir -p $T/generated-sources/r $T/classes
for a in $T/aar/*.aar; do
  x=$T/aar/x/$(basename $a .aar); mkdir -p $x; unzip -qo $a -d $x
  for j in $x/classes.jar $x/libs/*.jar; do if [ -f $j ]; then unzip -qn $j -d $T/classes; fi; done
done
# ExoPlayer UI's resources (the media notification's icons and strings) and Play services basement's (the
# version Firebase Analytics checks, the string it finds its resources by) get their R as well, and R is also
# made under package `resources`, the name MediaService reads its ids from.
aapt package -f -m --auto-add-overlay --extra-packages androidx.startup:androidx.work:resources:com.google.android.exoplayer2.ui:com.google.android.gms.common -M src/main/AndroidManifest.xml -S src/main/res \
  -S $T/aar/x/com.google.android.exoplayer.exoplayer-ui-*/res -S $T/aar/x/com.google.android.gms.play-services-basement-*/res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
