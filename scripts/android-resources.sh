#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes, adapts their resources for Debian's aapt (v1) and links them with
# the app's resources into target/resources.apk and the R classes in target/generated-sources/r.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
work=$target/aar-unpacked
stamp=$target/.android-resources.stamp

if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$stamp" -print -quit)" ]; then
  echo "android resources up to date"
  exit 0
fi

rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/assets"
res_args=()
support_res=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$name" in
      com.android.support.*) support_res+=("$dir/res") ;;
      *) res_args+=(-S "$dir/res") ;;
    esac
  fi
done

# Folders for API 30 and up name framework resources newer than the API 29 framework aapt links to.
find "$work" -path '*/res/*' -maxdepth 3 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -prune -exec rm -rf {} +

# The attrs AndroidX defines, so the old support library's copies of them are not defined twice.
find "$work" -path '*/res/values*/*.xml' ! -path '*/com.android.support.*' -print0 \
  | xargs -0 perl -0ne 'while (/<attr\b([^>]*?)(\/?)>/g) { my ($a, $c) = ($1, $2);
      my ($n) = $a =~ /\bname="(\w+)"/; print "$n\n" if $n && ($a =~ /format=/ || !$c) }' | sort -u > "$work/androidx-attrs.txt"

export ANDROIDX_ATTRS=$work/androidx-attrs.txt
find "$work" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN {
    local $/ = "\n"; open my $f, "<", $ENV{ANDROIDX_ATTRS}; while (<$f>) { chomp; $known{$_} = 1 }
  }
  my $file = $ARGV;
  # <id name="x"/> is aapt2 syntax; aapt v1 wants <item type="id">.
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id name="([^"]+)">([^<]*)</id>}{<item type="id" name="$1">$2</item>}g;
  # Percent dimens are fractions to aapt v1.
  s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
  # format= is not allowed on framework attrs.
  s{<attr\b([^>]*\bname="android:[^>]*)>}{ (my $a = $1) =~ s/\s+format="[^"]*"//; "<attr$a>" }ge;
  # android:lStar is API 31.
  s{<attr name="android:lStar"\s*/>}{}g;
  s{\s+android:lStar="[^"]*"}{}g;
  # aapt v1 wants ids declared on first use in layouts, menus and xml.
  s{"\@id/}{"\@+id/}g if $file =~ m{/res/(layout|menu|xml)[^/]*/};
  if ($file =~ m{/com\.android\.support\.}) {
    s{(<declare-styleable\b.*?</declare-styleable>)}{ (my $d = $1) =~ s{<attr\b([^>]*?)(?:/>|>.*?</attr>)}{ my ($all, $a) = ($&, $1); my ($n) = $a =~ /\bname="(\w+)"/; $n && $known{$n} ? "<attr name=\"$n\"/>" : $all }gse; $d }gse;
    s{<attr\b([^>]*?)(/>|>.*?</attr>)}{ my ($all, $a, $c) = ($&, $1, $2); my ($n) = $a =~ /\bname="(\w+)"/; $n && $known{$n} && ($a =~ /format=/ || $c ne "/>") ? "" : $all }gse;
  }
'

# Material's <macro>s are inlined where they are used.
for dir in "$work"/*/; do
  values=$dir/res/values/values.xml
  [ -f "$values" ] && grep -q '<macro ' "$values" || continue
  perl -ne 'print "$1\t$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/' "$values" > "$dir/macros.tsv"
  export MACROS=$dir/macros.tsv
  grep -rl '@macro/\|<macro ' "$dir/res" | xargs perl -pi -e '
    BEGIN { open my $f, "<", $ENV{MACROS}; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
    s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
    s{\@macro/([\w.]+)}{ my $v = $m{$1}; $v = $m{$1} while defined $v && $v =~ m{^\@macro/([\w.]+)}; $v }ge;
  '
done

for r in "${support_res[@]}"; do res_args+=(-S "$r"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^ru\.selnedor\.ktotut$' | paste -sd: -)

[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.apk" --extra-packages "$extra"

# androidx.core reads ColorStateListItem_android_lStar, which went with the API 31 attr.
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e '
  s{(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)}{$1\n    public static final int ColorStateListItem_android_lStar = $2;}g
    unless /ColorStateListItem_android_lStar/;
'
touch "$stamp"
