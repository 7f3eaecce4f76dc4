#!/usr/bin/env bash
# Starts the Eclipse workbench with the plug-in, the stand-in bundle (client platform and model
# server) and Eclipse from Maven Central. Usage: ./start.sh [model file]; without one, the
# stand-in server loads stubs/sample.model. Builds the project first when it is not built.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
if [ ! -d target/bundles ] || ! ls target/de.vw.exam.client.busmapping.shortnames-*.jar >/dev/null 2>&1; then
  mvn -B -q -f stubs install && mvn -B -q -DskipTests package
fi
run=$top/target/run
rm -rf "$run" && mkdir -p "$run/wrap" "$run/configuration"

# wrap NAME VERSION EXPORT-VERSION JAR...: one bundle that holds the jars and exports their packages.
wrap() {
  local name=$1 version=$2 exportversion=$3 dir=$run/wrap/$1 first=1 jar pkg
  shift 3
  mkdir -p "$dir"
  cp "$@" "$dir"
  {
    echo "Manifest-Version: 1.0"
    echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: $name"
    echo "Bundle-Version: $version"
    echo "Bundle-ClassPath: ."
    for jar in "$@"; do echo " ,$(basename "$jar")"; done
    for pkg in $(for jar in "$@"; do jar tf "$jar"; done | grep '^[^M].*/[^/]*\.class$' \
        | sed 's#/[^/]*$##; s#/#.#g' | sort -u); do
      if [ $first = 1 ]; then echo "Export-Package: $pkg${exportversion:+;version=\"$exportversion\"}"; first=0
      else echo " ,$pkg${exportversion:+;version=\"$exportversion\"}"; fi
    done
    echo "DynamicImport-Package: *"
  } > "$dir/MANIFEST.MF"
  (cd "$dir" && jar cfm "$run/wrap/$name.jar" MANIFEST.MF $(for jar in "$@"; do basename "$jar"; done))
}
b=$top/target/bundles
wrap org.apache.batik.css 1.17.0 "" $b/batik-*.jar $b/xmlgraphics-commons-*.jar $b/commons-logging-*.jar
wrap org.w3c.css.sac 1.3.0 1.3.0 $b/xml-apis-ext-*.jar
wrap org.apache.commons.jxpath 1.3.0 "" $b/commons-jxpath-*.jar
wrap org.apache.poi 5.2.5 "" $b/poi-*.jar $b/SparseBitSet-*.jar $b/curvesapi-*.jar $b/xmlbeans-*.jar

bundles=""
for jar in $b/*.jar "$run"/wrap/*.jar $top/target/de.vw.exam.client.busmapping.shortnames-*.jar; do
  case $(basename "$jar") in
    org.eclipse.osgi-*|batik-*|xmlgraphics-commons-*|commons-logging-*|xml-apis-ext-*|commons-jxpath-*) continue ;;
    poi-*|SparseBitSet-*|curvesapi-*|xmlbeans-*|animal-sniffer-*|osgi.annotation-*) continue ;;
    org.osgi.service.component.annotations-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) flag="@2:start" ;;
    org.eclipse.core.runtime-*) flag="@start" ;;
    *) flag="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$jar$flag"
done
cat > "$run/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=de.vw.exam.client.stubs.application
INI
model=()
if [ $# -gt 0 ]; then model=("$(realpath "$1")"); fi
exec java -jar $b/org.eclipse.osgi-*.jar -configuration "file:$run/configuration/" \
  -data "$top/target/workspace" -consoleLog -clean "${model[@]}"
