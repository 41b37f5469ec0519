#!/usr/bin/env bash
# Android steps of the Maven build (called by pom.xml through exec-maven-plugin).
#   unpack     AARs copied by maven-dependency-plugin: each into its own folder, their classes.jar
#              and libs/*.jar into target/classes (test-scope AARs into target/test-classes).
#   resources  one aapt run: R.java for the app, com.evverio.component and every AAR package,
#              target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
exploded=$aars/exploded
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # scope classes-dir
  local scope=$1 out=$2 marker=$aars/.unpacked-$1
  [ -d "$aars/$scope" ] || return 0
  if [ -f "$marker" ] && [ -d "$out" ] && [ -z "$(find "$aars/$scope" -newer "$marker" -name '*.aar')" ]; then
    return 0
  fi
  mkdir -p "$out"
  for aar in "$aars/$scope"/*.aar; do
    local name dir
    name=$(basename "$aar" .aar)
    # the test copy holds every AAR; only the test-scope ones are unpacked there
    [ "$scope" = test ] && [ -f "$aars/main/$name.aar" ] && continue
    dir=$exploded/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  done
  touch "$marker"
}

resources() {
  local ap=$target/resources.ap_ rdir=$target/generated-sources/r
  local res_dirs=() packages=(com.evverio.component)
  for m in "$exploded"/*/AndroidManifest.xml; do
    [ -f "$m" ] || continue
    local dir pkg
    dir=$(dirname "$m")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  done
  local inputs=(src/main/AndroidManifest.xml src/main/res scripts/prepare-android.sh)
  [ -d src/main/assets ] && inputs+=(src/main/assets)
  if [ -f "$ap" ] && [ -d "$rdir" ] && [ -z "$(find "${inputs[@]}" -newer "$ap" 2>/dev/null)" ]; then
    echo "resources up to date"
  else
    rm -rf "$rdir" && mkdir -p "$rdir"
    local assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay \
      -M src/main/AndroidManifest.xml -I "$framework" \
      -S src/main/res "${res_dirs[@]}" \
      --extra-packages "$(IFS=:; echo "${packages[*]}")" \
      "${assets[@]}" -J "$rdir" -F "$ap"
  fi
  local cfg=$target/test-classes/com/android/tools
  mkdir -p "$cfg"
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$ap" > "$cfg/test_config.properties"
}

case "${1:-}" in
  unpack) unpack main "$target/classes"; unpack test "$target/test-classes" ;;
  resources) resources ;;
  *) echo "usage: $0 unpack|resources" >&2; exit 2 ;;
esac
