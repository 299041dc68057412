#!/bin/bash
# Unzips the AAR libraries that Maven copied to target/aars (their classes into
# target/classes, their res/ to aapt), then makes R.java and the resource package
# <build dir>/airclass.ap_ with aapt from src/main/res and the AARs' res.
set -e
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    # Debian's aapt takes neither <id name=""/> nor a format on android: attrs in a styleable
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# every R package that the code names
for p in $(grep -rhoE '\b([a-z_][a-z0-9_]*\.)+R\b([;.]|$)' src/main/java stubs 2>/dev/null \
           | sed -E 's/[;.]$//; s/\.R$//' | grep -v '^android$' | sort -u); do
  packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.syronix.airclass' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/airclass.ap_
