#!/bin/sh
# Starts Captain Skull in MicroEmulator's phone window (under xvfb-run when there is no
# display), with the stand-in for the vendor's servers (stubs/VendorServer.java) on
# 127.0.0.1:8089 and the MIDlet's HTTP sent to it. The MIDlet loads from the classpath, as in
# the tests (--usesystemclassloader: the JVM's own Timer), after the corrected Sprite (target/host).
#   ./run.sh [full|demo|ad]     the JAD's mode: full, demo, or none (advertisement)
set -e
cd "$(dirname "$0")"
case "${1:-full}" in
	full) jad=target/CaptainSkull.jad ;;
	demo) jad=target/CaptainSkull-demo.jad ;;
	ad) jad=target/CaptainSkull-ad.jad ;;
	*) echo "usage: $0 [full|demo|ad]" >&2; exit 2 ;;
esac
[ -f "$jad" ] && [ -d target/host ] || mvn -q -B package -DskipTests
repo="$HOME/.m2/repository/org/microemu"
port="${VENDOR_PORT:-8089}"
java stubs/VendorServer.java "$port" &
server=$!
trap 'kill $server' EXIT
x=""
[ -n "$DISPLAY" ] || x="xvfb-run -a"
$x java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
	-cp "target/host:$repo/microemulator/2.0.4/microemulator-2.0.4.jar:$repo/microemu-jsr-120/2.0.3/microemu-jsr-120-2.0.3.jar:target/CaptainSkull.jar" \
	org.microemu.app.Main --usesystemclassloader --propertiesjad "$jad" mainPackage.CaptainSkull
