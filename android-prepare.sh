#!/usr/bin/env bash
# What Android's Gradle build would do before compiling, done with the JDK and Debian's aapt
# (pom.xml runs it in generate-sources): unpacks the AARs that Maven copied into target/aar,
# puts their classes on the class path, makes every R class and the resource package that
# Robolectric loads, and writes BuildConfig from the build's settings (environment).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: classes folder
  for aar in $(find "$T/aar/$1" -name '*.aar' | sort); do
    d=$T/exploded/$1/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d" "$2"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    # aapt1 (Android 10) reads neither <id name=".."/> nor android:lStar
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
}
unpack main "$T/classes"
unpack test "$T/test-classes"

R=$T/generated-sources/r
mkdir -p "$R/com/example/mylist"
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T"/exploded/main/*/AndroidManifest.xml | sort -u | paste -sd: -)
res=()
for r in "$T"/exploded/main/*/res; do res+=(-S "$r"); done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" -F "$T/mylist.ap_" -m -J "$R" --extra-packages "$packages"
find "$R" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem\)_lStar=\([0-9]*\);/&\n\1_android_lStar=\2;/' {} +

cat > "$R/com/example/mylist/BuildConfig.java" <<JAVA
package com.example.mylist;

public final class BuildConfig {
  public static final String TMDB_API_KEY = "$TMDB_API_KEY";
  public static final String OMDB_API_KEY = "$OMDB_API_KEY";
  public static final String COMIC_VINE_API_KEY = "$COMIC_VINE_API_KEY";
  public static final String RAWG_API_KEY = "$RAWG_API_KEY";
  public static final String TMDB_BASE_URL = "$TMDB_BASE_URL";
  public static final String OMDB_BASE_URL = "$OMDB_BASE_URL";
  public static final String JIKAN_BASE_URL = "$JIKAN_BASE_URL";
  public static final String COMIC_VINE_BASE_URL = "$COMIC_VINE_BASE_URL";
  public static final String RAWG_BASE_URL = "$RAWG_BASE_URL";
  public static final String VERSION_FEED_URL = "$VERSION_FEED_URL";
}
JAVA

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/mylist.ap_
android_custom_package=com.example.mylist
PROPS
