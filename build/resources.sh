#!/bin/bash
# Links the app's and its libraries' resources with aapt2 and puts the libraries' classes on the class path.
# The resource ids that the code holds (the hand-written R classes and app/res) are pinned with --stable-ids.
set -eu
t=target
rm -rf $t/flat $t/generated-sources/r && mkdir -p $t/flat $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
links=() packages=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && mkdir -p $d && unzip -qo $a classes.jar 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  [ -d $d/res ] || continue
  aapt2 compile --dir $d/res -o $t/flat/$(basename $d).zip
  links+=(-R $t/flat/$(basename $d).zip)
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
# Packages whose R the code imports and nobody wrote
packages+=(cl.calbemex.mobile.checkout cl.calbemex.ilcat.android cl.calbemex.beneficiarios.mfa)
j=src/main/java
for f in $j/cl/calbemex/beneficiarios/common/R.java $j/cl/calbemex/android/*/R.java $j/cl/calbemex/ixdebex/modulewalkthrough/R.java $j/app/res/*/*.java; do
  awk -v cls="$(basename $f .java)" 'BEGIN { split("ViewIds id LayoutIds layout ColorIds color DrawableIds drawable AttrIds attr DimenIds dimen", a, " "); for (i = 1; i < 12; i += 2) fixed[a[i]] = a[i + 1]; type = fixed[cls] }
    /static final class [a-z_]+/ { match($0, /class [a-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
    type != "" && /int [A-Za-z0-9_]+ *= *[0-9x]/ { match($0, /int [A-Za-z0-9_]+/); name = substr($0, RSTART + 4, RLENGTH - 4)
      match($0, /= *[0-9a-fx]+/); v = substr($0, RSTART + 1, RLENGTH - 1); gsub(/ /, "", v)
      printf "cl.com.ixdebex.ticketjunaeb:%s/%s = %s\n", type, name, (v ~ /^0x/ ? v : sprintf("0x%08x", v)) }' $f
done | sort -u > $t/stable-ids.txt
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  "${links[@]}" $t/flat/app.zip -A src/main/assets --auto-add-overlay --java $t/generated-sources/r --stable-ids $t/stable-ids.txt \
  --extra-packages $(IFS=:; echo "${packages[*]}") -o $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=cl.com.ixdebex.ticketjunaeb
PROPS
